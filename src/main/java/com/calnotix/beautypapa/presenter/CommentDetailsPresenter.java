/*
 * Loads one page of replies for a parent comment and reports them to CommentDetailsView; the
 * request and a callback go to addSubscription, and the callback forwards the result, the error
 * text and the finish signal to the view.
 */
package com.calnotix.beautypapa.presenter;

import com.calnotix.beautypapa.base.BasePresenter;
import com.calnotix.beautypapa.model.CommentEntity;
import com.calnotix.beautypapa.net.ApiCallback;
import com.calnotix.beautypapa.view.CommentDetailsView;

public class CommentDetailsPresenter extends BasePresenter<CommentDetailsView> {


    public CommentDetailsPresenter(CommentDetailsView view) {
        attachView(view);

    }

    /**
     * pid identifies the parent comment, and page and limit pass through unchanged.
     */
    public void getCommentDetailsList( int pid, int page, int limit) {
        addSubscription(commentDetailsApiStores.getCommentDetailsList(pid, page, limit), new ApiCallback<CommentEntity>() {

            @Override
            public void onSuccess(CommentEntity model) {
                mvpView.getCommentDetailsSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getCommentDetailsFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
}
