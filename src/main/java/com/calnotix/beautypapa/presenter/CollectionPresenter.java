/*
 * Fetches the collection list for CollectionView: the request from CollectionApiStores and a
 * callback are handed to addSubscription, and the callback routes the parsed result or the error
 * text back to the attached view.
 */
package com.calnotix.beautypapa.presenter;

import com.calnotix.beautypapa.base.BasePresenter;
import com.calnotix.beautypapa.model.CollectionEntity;
import com.calnotix.beautypapa.net.ApiCallback;
import com.calnotix.beautypapa.view.CollectionView;

/**
 * 描述:收藏
 */
public class CollectionPresenter extends BasePresenter<CollectionView> {

    public CollectionPresenter(CollectionView view) {
        attachView(view);
    }

    public void getCollectionList(int page, int limit, String token) {
        addSubscription(collectionApiStores.getCollectionList(page, limit, token), new ApiCallback<CollectionEntity>() {

            @Override
            public void onSuccess(CollectionEntity model) {
                // Passes the whole CollectionEntity unchanged, so any unpacking happens in the
                // view.
                mvpView.getCollectionSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getCollectionFail(msg);
            }

            @Override
            public void onFinish() {
                // Loading is cleared here in onFinish, apart from the success and failure
                // handling.
                mvpView.hideLoading();
            }
        });
    }
}
