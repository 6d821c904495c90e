/*
 * Retrofit contract for the user's paged fans list, consumed by FansPresenter; each argument
 * becomes a query parameter on userFans.
 */
package com.calnotix.beautypapa.net;

import com.calnotix.beautypapa.model.FansEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:粉丝
 */
public interface FansApiStores {
    //baseaddress
    String API_SERVER_URL = "https://api.videoapp.example/home/api/";

    /**
     * Retrofit leaves out the token parameter when it is passed as null.
     */
    @GET("userFans")
    Observable<FansEntity> getFansList(@Query("page") int page,
                                                      @Query("limit") int limit,
                                                      @Query("token") String token);

}
