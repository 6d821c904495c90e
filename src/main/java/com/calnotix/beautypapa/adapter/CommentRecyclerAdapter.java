/*
 * Supplies comment rows to an EasyRecyclerView list by pairing the library's array adapter with
 * CommentViewHolder; callers fill it through the inherited add, addAll and clear methods.
 */
package com.calnotix.beautypapa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.adapter.holder.CommentViewHolder;
import com.calnotix.beautypapa.model.CommentEntity;

/**
 * 评论RecyclerAdapter
 */
public class CommentRecyclerAdapter extends RecyclerArrayAdapter<CommentEntity.Data> {

    public CommentRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every data row gets the same holder type.
        return new CommentViewHolder(parent);
    }
}
