/*
 * Callbacks that deliver the user's own comments: the entity on success, or a message on failure.
 */
package com.calnotix.beautypapa.view;

import com.calnotix.beautypapa.base.BaseView;
import com.calnotix.beautypapa.model.MyCommentEntity;

/**
 * 描述:我的评论
 */
public interface MyCommentView extends BaseView {

    void getMyCommentSuccess(MyCommentEntity model);

    void getMyCommentFail(String msg);
}
