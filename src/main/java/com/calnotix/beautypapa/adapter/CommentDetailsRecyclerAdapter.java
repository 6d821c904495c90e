/*
 * Shows comment details: the inherited array adapter stores the CommentEntity.Data items and this
 * class only supplies a CommentDetailsViewHolder for each row. How an item is drawn is decided by
 * that holder.
 */
package com.calnotix.beautypapa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.adapter.holder.CommentDetailsViewHolder;
import com.calnotix.beautypapa.model.CommentEntity;

/**
 * 评论详情RecyclerAdapter
 */
public class CommentDetailsRecyclerAdapter extends RecyclerArrayAdapter<CommentEntity.Data> {


    public CommentDetailsRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * Single view type: any viewType yields the same holder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentDetailsViewHolder(parent);
    }
}
