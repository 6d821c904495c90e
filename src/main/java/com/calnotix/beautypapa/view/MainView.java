/*
 * Two independent pairs of callbacks for the home screen, one for the video result and one for the
 * live result, each with a failure message.
 */
package com.calnotix.beautypapa.view;

import com.calnotix.beautypapa.base.BaseView;
import com.calnotix.beautypapa.model.LiveEntity;
import com.calnotix.beautypapa.model.VideoEntity;

/**
 * 描述:首页视频和直播
 */
public interface MainView extends BaseView {

    void getVideoSuccess(VideoEntity model);

    void getVideoFail(String msg);

    void getLiveSuccess(LiveEntity model);

    void getLiveFail(String msg);
}
