/*
 * Lists collected videos: the inherited array adapter holds the CollectionEntity.Data items, and
 * each row is built by a CollectionViewHolder, which fills itself from one item.
 */
package com.calnotix.beautypapa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.adapter.holder.CollectionViewHolder;
import com.calnotix.beautypapa.model.CollectionEntity;

/**
 * 收藏视频RecyclerAdapter
 */
public class CollectionRecyclerAdapter extends RecyclerArrayAdapter<CollectionEntity.Data> {

    public CollectionRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is not read, so every row gets the same holder and layout.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionViewHolder(parent);
    }
}
