/*
 * Builds the presenter of a screen at creation and detaches it at destruction, which also cancels
 * any requests it still has pending.
 */
package com.calnotix.beautypapa.base;

import android.os.Bundle;

/**
 * 描述:MVP Activity基类，创建和释放Presenter
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is set before super.onCreate, so it already exists when super.onCreate
        // returns and subclass code starts using it.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view and unsubscribes its requests, so no result reaches a
        // destroyed activity.
        mvpPresenter.detachView();
    }

    // 页面没有加载提示，留空
    public void showLoading() {
    }

    public void hideLoading() {
    }
}
