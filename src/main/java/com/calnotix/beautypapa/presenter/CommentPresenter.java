/*
 * Drives the comment list for CommentView in two steps: getCommentList fetches the newest comments
 * for a video id, and getLoadCommentList fetches later pages. Both register their request through
 * addSubscription.
 */
package com.calnotix.beautypapa.presenter;

import com.calnotix.beautypapa.base.BasePresenter;
import com.calnotix.beautypapa.model.CommentEntity;
import com.calnotix.beautypapa.net.ApiCallback;
import com.calnotix.beautypapa.view.CommentView;

/**
 * 描述:评论
 */
public class CommentPresenter extends BasePresenter<CommentView> {


    public CommentPresenter(CommentView view) {
        attachView(view);
    }

    /**
     * Sends only the video id, with no page or limit.
     */
    public void getCommentList(String vid) {
        addSubscription(commentApiStores.getCommentList(vid), new ApiCallback<CommentEntity>() {

            @Override
            public void onSuccess(CommentEntity model) {
                mvpView.getCommentSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getCommentFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Success and failure go to the same getCommentSuccess and getCommentFail as the first load,
     * so the view has to track for itself whether a result is a first page or more to append.
     */
    public void getLoadCommentList(String vid, int page, int limit) {
        addSubscription(commentApiStores.getLoadCommentList(vid, page, limit), new ApiCallback<CommentEntity>() {

            @Override
            public void onSuccess(CommentEntity model) {
                mvpView.getCommentSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getCommentFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
}
