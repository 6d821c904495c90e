package com.calnotix.beautypapa.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 描述:网格布局，放在滚动视图里时量出全部条目
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
