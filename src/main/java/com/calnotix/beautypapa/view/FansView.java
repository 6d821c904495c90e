/*
 * Callbacks that deliver the fans list: the entity on success, or a message on failure.
 */
package com.calnotix.beautypapa.view;

import com.calnotix.beautypapa.base.BaseView;
import com.calnotix.beautypapa.model.FansEntity;

/**
 * 描述:粉丝
 */
public interface FansView extends BaseView {

    void getFansSuccess(FansEntity model);

    void getFansFail(String msg);
}
