/*
 * Callbacks that deliver the comment list: the entity on success, or a message on failure.
 */
package com.calnotix.beautypapa.view;

import com.calnotix.beautypapa.base.BaseView;
import com.calnotix.beautypapa.model.CommentEntity;

/**
 * 描述:评论
 */
public interface CommentView extends BaseView {

    void getCommentSuccess(CommentEntity model);

    void getCommentFail(String msg);
}
