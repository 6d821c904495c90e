/*
 * Retrofit contract for the paged userGetGuanzhu list, consumed by FocusPresenter, with the same
 * page, limit and token shape as the fans list.
 */
package com.calnotix.beautypapa.net;

import com.calnotix.beautypapa.model.FocusEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface FocusApiStores {
    //baseaddress
    String API_SERVER_URL = "https://api.videoapp.example/home/api/";

    @GET("userGetGuanzhu")
    Observable<FocusEntity> getFocusList(@Query("page") int page,
                                                      @Query("limit") int limit,
                                                      @Query("token") String token);

}
