/*
 * Retrofit contract for the paged replies under one comment, fetched by CommentDetailsPresenter
 * and parsed into the same CommentEntity model that the comment list uses.
 */
package com.calnotix.beautypapa.net;

import com.calnotix.beautypapa.model.CommentEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:评论详情
 */
public interface CommentDetailsApiStores {
    //baseaddress
    String API_SERVER_URL = "http://api.videoapp.example/index.php/home/api/";

    /**
     * pid selects the parent comment, and page and limit are sent as query parameters.
     */
    @GET("replayComment")
    Observable<CommentEntity> getCommentDetailsList(@Query("pid") int pid,
                                                    @Query("page") int page,
                                                    @Query("limit") int limit
                                         );
}
