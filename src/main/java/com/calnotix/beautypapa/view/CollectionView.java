/*
 * Callbacks that deliver the collection result: the entity on success, or a message on failure.
 */
package com.calnotix.beautypapa.view;

import com.calnotix.beautypapa.base.BaseView;
import com.calnotix.beautypapa.model.CollectionEntity;

/**
 * 描述:收藏
 */
public interface CollectionView extends BaseView {

    void getCollectionSuccess(CollectionEntity model);

    void getCollectionFail(String msg);
}
