/*
 * Retrofit contract for account registration: the six form fields are posted url-encoded to
 * api/account/register/ and the reply is parsed into RegistRequestEntity.
 */
package com.calnotix.beautypapa.net;

import com.calnotix.beautypapa.model.RegistRequestEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RegistRequestApiStores {
    //baseaddress
    String API_SERVER_URL = "https://192.168.120.17:8080/";

    @FormUrlEncoded
    @POST("api/account/register/")
    Observable<RegistRequestEntity> getRegistRequestList(@Field("mobile") String mobile,//手机号码
                                                         @Field("password") String password,//密码
                                                         @Field("nickName") String nickName,//昵称
                                                         @Field("uid") String uid,//微信或者其他uid,默认为null
                                                         @Field("login_code") String login_code,// sms验证码
                                                         @Field("headImage") String headImage);//头像

}
