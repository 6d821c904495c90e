/*
 * Requests a page of the user's own comment messages and hands the MyCommentEntity or the error
 * text to MyCommentView through the callback given to addSubscription.
 */
package com.calnotix.beautypapa.presenter;

import com.calnotix.beautypapa.base.BasePresenter;
import com.calnotix.beautypapa.model.MyCommentEntity;
import com.calnotix.beautypapa.net.ApiCallback;
import com.calnotix.beautypapa.view.MyCommentView;

/**
 * 描述:评论
 */
public class MyCommentPresenter extends BasePresenter<MyCommentView> {

    public MyCommentPresenter(MyCommentView view) {
        attachView(view);
    }

    /**
     * Arguments go to MyCommentApiStores in page, limit, token order; a null token drops that
     * query parameter.
     */
    public void getMyCommentList(int page, int limit, String token) {
        addSubscription(myCommentApiStores.getMyCommentList(page, limit, token), new ApiCallback<MyCommentEntity>() {

            @Override
            public void onSuccess(MyCommentEntity model) {
                mvpView.getMyCommentSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMyCommentFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
}
