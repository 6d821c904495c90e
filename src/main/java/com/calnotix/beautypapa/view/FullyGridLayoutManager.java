/*
 * A GridLayoutManager that adds nothing to its parent; its only constructor passes the context and
 * span count through.
 */
package com.calnotix.beautypapa.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 描述:网格布局
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
