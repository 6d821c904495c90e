/*
 * Fragment twin of BaseMvpActivity: the presenter is built in onCreate and detached in onDestroy,
 * cancelling its pending requests.
 */
package com.calnotix.beautypapa.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 描述:MVP Fragment基类，创建和释放Presenter
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {

    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the activity base, the presenter is built after super.onCreate, so it is still
        // null while super.onCreate runs.
        mvpPresenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view and unsubscribes the requests this presenter still has pending.
        mvpPresenter.detachView();
    }

    // 页面没有加载提示，留空
    public void showLoading() {
    }

    public void hideLoading() {
    }
}
