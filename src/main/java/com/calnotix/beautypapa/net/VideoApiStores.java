/*
 * Retrofit contract for three video lists, each a GET whose query string is built entirely from a
 * caller-supplied map; MainPresenter calls all three.
 */
package com.calnotix.beautypapa.net;

import com.calnotix.beautypapa.model.VideoEntity;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 描述:视频列表
 */
public interface VideoApiStores {
    //baseaddress
    String API_SERVER_URL = "http://api.videoapp.example/index.php/home/api/";

    /**
     * Each map entry becomes one query parameter, so the caller decides which keys, paging
     * included, are sent.
     */
    @GET("currentType")
    Observable<VideoEntity> getVideoList(
            @QueryMap HashMap<String, Object> params);

    @GET("newest")
    Observable<VideoEntity> getHomePageVideoList(
            @QueryMap HashMap<String, Object> params);

    @GET("typeTuijian")
    Observable<VideoEntity> getTuiJianVideoList(
            @QueryMap HashMap<String, Object> params);
}
