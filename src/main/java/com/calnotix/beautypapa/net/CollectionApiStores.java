/*
 * Retrofit contract for the signed-in user's paged collection list, consumed by
 * CollectionPresenter; its relative path resolves against API_SERVER_URL.
 */
package com.calnotix.beautypapa.net;

import com.calnotix.beautypapa.model.CollectionEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CollectionApiStores {
    //baseaddress
    String API_SERVER_URL = "https://api.videoapp.example/home/api/";

    /**
     * Retrofit sends the request only once the returned Observable is subscribed.
     */
    @GET("userCollection")
    Observable<CollectionEntity> getCollectionList(@Query("page") int page,
                                           @Query("limit") int limit,
                                           @Query("token") String token);

}
