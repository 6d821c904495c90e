/*
 * Loads video and live lists for MainView. Three methods send caller-built query maps to the
 * VideoApiStores endpoints and report to getVideoSuccess or getVideoFail. Two send a JSON
 * RequestBody to LiveApiStores and report to getLiveSuccess or getLiveFail. Each call is
 * registered through addSubscription with a callback that hides loading on finish. The home-page,
 * live and record callbacks also log their outcome, with the model serialised by toJson.
 */
package com.calnotix.beautypapa.presenter;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calnotix.beautypapa.base.BasePresenter;
import com.calnotix.beautypapa.model.LiveEntity;
import com.calnotix.beautypapa.model.VideoEntity;
import com.calnotix.beautypapa.net.ApiCallback;
import com.calnotix.beautypapa.view.MainView;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 描述:视频
 */
public class MainPresenter extends BasePresenter<MainView> {


    public MainPresenter(MainView view) {
        attachView(view);
    }

    /**
     * The map is passed as-is, so the view must put in every query parameter that currentType
     * expects.
     */
    public void getVideoList(HashMap<String, Object> map) {
        addSubscription(videoapiStores.getVideoList(map), new ApiCallback<VideoEntity>() {

            @Override
            public void onSuccess(VideoEntity model) {
                mvpView.getVideoSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getVideoFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    public void getHomePageVideoList(HashMap<String, Object> map) {
        addSubscription(videoapiStores.getHomePageVideoList(map), new ApiCallback<VideoEntity>() {

            @Override
            public void onSuccess(VideoEntity model) {
                mvpView.getVideoSuccess(model);
                // toJson with method 1 serialises the whole model, so large lists give long debug
                // log lines.
                Log.d("--------不好",toJson(model,1));
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getVideoFail(msg);
                Log.d("--------不好",msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Results land in the same getVideoSuccess callback as the other two video lists, so the view
     * cannot tell from the callback which list answered.
     */
    public void getTuiJianVideoList(HashMap<String, Object> map) {
        addSubscription(videoapiStores.getTuiJianVideoList(map), new ApiCallback<VideoEntity>() {

            @Override
            public void onSuccess(VideoEntity model) {
                mvpView.getVideoSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getVideoFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * route is sent unchanged as the POST body, and LiveApiStores declares JSON content headers
     * for this call.
     */
    public void getLiveVideoList(RequestBody route) {
        addSubscription(liveApiStores.getLiveVideoList(route), new ApiCallback<LiveEntity>() {

            @Override
            public void onSuccess(LiveEntity model) {
                mvpView.getLiveSuccess(model);
                Log.d("----------你好live",toJson(model,1));
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getLiveFail(msg);
                Log.d("----------你好live1",msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Shares getLiveSuccess and getLiveFail with getLiveVideoList, so live and record results
     * arrive through the same view callbacks.
     */
    public void getRecordVideoList(RequestBody route) {
        addSubscription(liveApiStores.getRecordVideoList(route), new ApiCallback<LiveEntity>() {

            @Override
            public void onSuccess(LiveEntity model) {
                mvpView.getLiveSuccess(model);
                Log.d("----------你好Record",toJson(model,1));
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getLiveFail(msg);
                Log.d("----------你好Record1",msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * With method 2 a field named videoUrl is written as VideoUrl; any method other than 1 or 2
     * leaves str empty, so the log line carries no body.
     */
    private String toJson(Object obj, int method) {// 1-default field names 2-upper camel case field names
        String str = "";
        if (method == 1) {
            Gson gson = new Gson();
            str = gson.toJson(obj);
        } else if (method == 2) {
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                    .create();
            str = gson.toJson(obj);

        }

        return str;
    }
}
