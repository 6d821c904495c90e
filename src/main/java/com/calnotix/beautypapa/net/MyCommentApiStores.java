/*
 * Retrofit contract for the user's own comment messages, paged by page and limit, sent with a
 * token and parsed into MyCommentEntity for MyCommentPresenter.
 */
package com.calnotix.beautypapa.net;

import com.calnotix.beautypapa.model.MyCommentEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:我的评论
 */
public interface MyCommentApiStores {
    //baseaddress
    String API_SERVER_URL = "https://api.videoapp.example/home/api/";

    @GET("userCommentMessage")
    Observable<MyCommentEntity> getMyCommentList(@Query("page") int page,
                                           @Query("limit") int limit,
                                           @Query("token") String token);

}
