/*
 * Loads another user's content list for OthersInfoView; the request from otherInfoApiStores and a
 * callback go to addSubscription, which routes the result or the error text back to the view.
 */
package com.calnotix.beautypapa.presenter;

import com.calnotix.beautypapa.base.BasePresenter;
import com.calnotix.beautypapa.model.OthersInfoEntity;
import com.calnotix.beautypapa.net.ApiCallback;
import com.calnotix.beautypapa.view.OthersInfoView;

/**
 * 描述:他人信息
 */
public class OthersInfoPresenter extends BasePresenter<OthersInfoView> {

    public OthersInfoPresenter(OthersInfoView view) {
        attachView(view);
    }

    /**
     * Keeps the endpoint's id, limit, page order, unlike the page-first order of the other
     * presenters, so callers must pass limit second.
     */
    public void getOthersInfoList(int id, int limit, int page) {
        addSubscription(otherInfoApiStores.getOthersInfoList(id, limit, page), new ApiCallback<OthersInfoEntity>() {

            @Override
            public void onSuccess(OthersInfoEntity model) {
                mvpView.getOthersInfoSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getOthersInfoFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
}
