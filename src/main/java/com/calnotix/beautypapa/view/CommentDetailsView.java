/*
 * Callbacks that deliver one comment's details: the entity on success, or a message on failure.
 */
package com.calnotix.beautypapa.view;

import com.calnotix.beautypapa.base.BaseView;
import com.calnotix.beautypapa.model.CommentEntity;

/**
 * 描述:评论详情
 */
public interface CommentDetailsView extends BaseView {

    void getCommentDetailsSuccess(CommentEntity model);

    void getCommentDetailsFail(String msg);
}
