/*
 * Binds a FocusFragment's recycler view and its count label from the inflated layout, each looked
 * up as a required view by id and cast to its field type. unbind sets both fields back to null,
 * which is why FocusFragment's handler checks the label for null before writing the count into it.
 */
package com.calnotix.beautypapa.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.calnotix.beautypapa.R;

public class FocusFragment$$ViewBinder<T extends FocusFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        // A layout without tv_focusnum fails the bind just as a missing recyclerView would.
        view = finder.findRequiredView(source, R.id.tv_focusnum, "field 'tv_focusnum'");
        target.tv_focusnum = finder.castView(view, R.id.tv_focusnum, "field 'tv_focusnum'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.tv_focusnum = null;
    }
}
