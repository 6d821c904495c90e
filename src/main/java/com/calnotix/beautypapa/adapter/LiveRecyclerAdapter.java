/*
 * Lists live rooms of type LiveEntity.Data.Rooms. The inherited array adapter keeps the items, and
 * this class only supplies the row holder that draws each room.
 */
package com.calnotix.beautypapa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.adapter.holder.LiveViewHolder;
import com.calnotix.beautypapa.model.LiveEntity;

/**
 * Live适配器
 */
public class LiveRecyclerAdapter extends RecyclerArrayAdapter<LiveEntity.Data.Rooms> {


    public LiveRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * Any viewType yields a LiveViewHolder, so rows cannot differ by type.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveViewHolder(parent);
    }
}
