/*
 * Retrofit contract for keyword search over videos; its results reuse VideoEntity, the model the
 * video list endpoints return.
 */
package com.calnotix.beautypapa.net;

import com.calnotix.beautypapa.model.VideoEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述:查询
 */
public interface SearchApiStores {
    //baseaddress
    String API_SERVER_URL = "http://api.videoapp.example/index.php/home/api/";

    /**
     * Unlike the list endpoints, keywords, page and limit travel in a url-encoded POST body rather
     * than in the query string.
     */
    @FormUrlEncoded
    @POST("search")
    Observable<VideoEntity> getSearchList(@Field("keywords") String keywords,
                                                     @Field("page") int page,
                                                     @Field("limit") int limit);

}
