package com.calnotix.beautypapa.net;

import com.calnotix.beautypapa.model.LiveEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述:视频列表
 */
public interface LiveApiStores {
    //baseaddress
    String API_SERVER_URL = "http://api.videoapp.example/zhibo/";


    //直播
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("index.php?svc=live&cmd=roomlist")
    Observable<LiveEntity> getLiveVideoList(
        @Body RequestBody route);

    //回放
    @POST("index.php?svc=live&cmd=recordlistall")
    Observable<LiveEntity> getRecordVideoList(
        @Body RequestBody route);
}
