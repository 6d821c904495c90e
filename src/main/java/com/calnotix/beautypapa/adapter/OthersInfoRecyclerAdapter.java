/*
 * Lists OthersInfoEntity.Data items. The inherited array adapter manages the list, and this class
 * only decides that each row is an OthersInfoViewHolder.
 */
package com.calnotix.beautypapa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calnotix.beautypapa.adapter.holder.OthersInfoViewHolder;
import com.calnotix.beautypapa.model.OthersInfoEntity;

/**
 * OthersInfo适配器
 */
public class OthersInfoRecyclerAdapter extends RecyclerArrayAdapter<OthersInfoEntity.Data> {


    public OthersInfoRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * One row type only; viewType is not consulted.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new OthersInfoViewHolder(parent);
    }
}
