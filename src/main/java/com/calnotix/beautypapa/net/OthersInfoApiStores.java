/*
 * Retrofit contract for another user's content list, keyed by that user's numeric id and consumed
 * by OthersInfoPresenter.
 */
package com.calnotix.beautypapa.net;

import com.calnotix.beautypapa.model.OthersInfoEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:他人详情页
 */
public interface OthersInfoApiStores {
    //baseaddress
    String API_SERVER_URL = "http://api.videoapp.example/home/api/";

    /**
     * Unlike the other paged endpoints, limit comes before page here, and swapped int arguments
     * would still compile.
     */
    @GET("newContent")
    Observable<OthersInfoEntity> getOthersInfoList(@Query("id") int id,
                                                      @Query("limit") int limit,
                                                      @Query("page") int page);

}
