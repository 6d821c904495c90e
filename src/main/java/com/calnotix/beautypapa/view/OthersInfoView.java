/*
 * Callbacks that deliver another user's profile: the entity on success, or a message on failure.
 */
package com.calnotix.beautypapa.view;

import com.calnotix.beautypapa.base.BaseView;
import com.calnotix.beautypapa.model.OthersInfoEntity;

/**
 * 描述:他人信息
 */
public interface OthersInfoView extends BaseView {

    void getOthersInfoSuccess(OthersInfoEntity model);

    void getOthersInfoFail(String msg);
}
