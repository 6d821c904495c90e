/*
 * Callbacks that deliver the following list: the entity on success, or a message on failure.
 */
package com.calnotix.beautypapa.view;

import com.calnotix.beautypapa.base.BaseView;
import com.calnotix.beautypapa.model.FocusEntity;

/**
 * 描述:关注
 */
public interface FocusView extends BaseView {

    void getFocusSuccess(FocusEntity model);

    void getFocusFail(String msg);
}
