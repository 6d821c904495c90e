/*
 * Requests a page of the user's fans and forwards the FansEntity or the error text to FansView
 * through the callback registered with addSubscription.
 */
package com.calnotix.beautypapa.presenter;

import com.calnotix.beautypapa.base.BasePresenter;
import com.calnotix.beautypapa.model.FansEntity;
import com.calnotix.beautypapa.net.ApiCallback;
import com.calnotix.beautypapa.view.FansView;

/**
 * 描述:粉丝
 */
public class FansPresenter extends BasePresenter<FansView> {

    public FansPresenter(FansView view) {
        attachView(view);
    }

    public void getFansList(int page, int limit, String token) {
        addSubscription(fansApiStores.getFansList(page, limit, token), new ApiCallback<FansEntity>() {

            @Override
            public void onSuccess(FansEntity model) {
                mvpView.getFansSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFansFail(msg);
            }

            @Override
            public void onFinish() {
                // The view's loading indicator is cleared in onFinish, separately from the success
                // and failure handling.
                mvpView.hideLoading();
            }
        });
    }
}
