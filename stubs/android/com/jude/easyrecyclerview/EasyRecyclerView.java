// Stand-in for com.jude.easyrecyclerview.EasyRecyclerView (EasyRecyclerView library, not served).
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with an empty view over it that shows while the
 * adapter holds no item. New data stops the refreshing spinner.
 */
public class EasyRecyclerView extends FrameLayout {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private FrameLayout mEmptyView;
    private RecyclerView.Adapter mAdapter;

    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataArrived();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            dataArrived();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataArrived();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmpty();
        }
    };

    /**
     * The attribute set goes only to FrameLayout in this stub. Unlike EasyRecyclerView, which
     * builds its empty, progress and error views from layout attributes, this stub reads none, so
     * its empty view comes only from setEmptyView and it has no progress or error view.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setEnabled(false); // until a refresh listener is set
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new FrameLayout(context);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecyclerView.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(observer);
        }
        mAdapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        mRecyclerView.setAdapter(adapter);
        updateEmpty();
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setEmptyView(int layout) {
        mEmptyView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layout, mEmptyView);
        updateEmpty();
    }

    private void dataArrived() {
        mSwipeRefreshLayout.setRefreshing(false);
        updateEmpty();
    }

    private void updateEmpty() {
        boolean empty = mAdapter == null || mAdapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty && mEmptyView.getChildCount() > 0 ? VISIBLE : GONE);
    }
}
