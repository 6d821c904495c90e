/*
 * Requests a page of userGetGuanzhu results and forwards the FocusEntity or the error text to
 * FocusView through the callback registered with addSubscription.
 */
package com.calnotix.beautypapa.presenter;

import com.calnotix.beautypapa.base.BasePresenter;
import com.calnotix.beautypapa.model.FocusEntity;
import com.calnotix.beautypapa.net.ApiCallback;
import com.calnotix.beautypapa.view.FocusView;

public class FocusPresenter extends BasePresenter<FocusView> {

    public FocusPresenter(FocusView view) {
        attachView(view);
    }

    /**
     * page, limit and token pass straight to FocusApiStores in that order.
     */
    public void getFocusList(int page, int limit, String token) {
        addSubscription(focusApiStores.getFocusList(page, limit, token), new ApiCallback<FocusEntity>() {

            @Override
            public void onSuccess(FocusEntity model) {
                mvpView.getFocusSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFocusFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
}
