/*
 * Supplies followed-user rows to an EasyRecyclerView list by pairing the library's array adapter
 * with FocusViewHolder; callers fill it through the inherited add, addAll and clear methods.
 */
package com.calnotix.beautypapa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.adapter.holder.FocusViewHolder;
import com.calnotix.beautypapa.model.FocusEntity;

/**
 * 关注RecyclerAdapter
 */
public class FocusRecyclerAdapter extends RecyclerArrayAdapter<FocusEntity.Data> {

    public FocusRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every data row gets the same holder type.
        return new FocusViewHolder(parent);
    }
}
