/*
 * Supplies video rows to an EasyRecyclerView list by pairing the library's array adapter with
 * VideoViewHolder; MainActivity fills it page by page through the inherited addAll and clear.
 */
package com.calnotix.beautypapa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.adapter.holder.VideoViewHolder;
import com.calnotix.beautypapa.model.VideoEntity;

/**
 * 视频RecyclerAdapter
 */
public class VideoRecyclerAdapter extends RecyclerArrayAdapter<VideoEntity.Data> {

    public VideoRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every data row gets the same holder type.
        return new VideoViewHolder(parent);
    }
}
