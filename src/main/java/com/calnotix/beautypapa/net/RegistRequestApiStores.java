package com.calnotix.beautypapa.net;

import com.calnotix.beautypapa.model.RegistRequestEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RegistRequestApiStores {
    //baseaddress
    String API_SERVER_URL = "http://192.168.120.17:8080/";

    @GET("api/account/register/")
    Observable<RegistRequestEntity> getRegistRequestList(@Query("mobile") String mobile,//手机号码
                                                         @Query("password") String password,//密码
                                                         @Query("nickName") String nickName,//昵称
                                                         @Query("uid") String uid,//微信或者其他uid,默认为null
                                                         @Query("login_code") String login_code,// sms验证码
                                                         @Query("headImage") String headImage);//头像

}
