/*
 * Binds the recycler view of a CollectionFragment from its inflated layout into the fragment's
 * mRecyclerView field, and clears that field again on unbind so the fragment stops referring to a
 * view tree that has been torn down.
 */
package com.calnotix.beautypapa.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.calnotix.beautypapa.R;

public class CollectionFragment$$ViewBinder<T extends CollectionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the layout has no view with this id; the quoted field name
        // is used in that failure message.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
