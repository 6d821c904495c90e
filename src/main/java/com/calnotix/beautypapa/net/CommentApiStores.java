package com.calnotix.beautypapa.net;

import com.calnotix.beautypapa.model.CommentEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:评论
 */
public interface CommentApiStores {
    //baseaddress
    String API_SERVER_URL = "http://api.videoapp.example/index.php/home/api/";

    //评论
    @GET("newestComment")
        Observable<CommentEntity> getCommentList(@Query("vid") String vid);

    //评论列表加载
    @GET("loadMoreComment")
    Observable<CommentEntity> getLoadCommentList(@Query("vid") String vid,
                                                 @Query("page") int page,
                                                 @Query("limit") int limit
                                       );
}
