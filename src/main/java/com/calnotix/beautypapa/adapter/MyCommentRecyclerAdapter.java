/*
 * Lists the user's own comments: the inherited array adapter keeps the MyCommentEntity.Data items,
 * and each row is drawn by a MyCommentViewHolder created here.
 */
package com.calnotix.beautypapa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.adapter.holder.MyCommentViewHolder;
import com.calnotix.beautypapa.model.MyCommentEntity;

/**
 * 我的评论RecyclerAdapter
 */
public class MyCommentRecyclerAdapter extends RecyclerArrayAdapter<MyCommentEntity.Data> {
    public MyCommentRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so all rows share one holder class.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCommentViewHolder(parent);
    }
}
