// Stand-in for com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter (EasyRecyclerView library, not served).
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter: headers first (each view made when it is added), then the data items, then the
 * "more" footer (while there are items). Binding the footer asks the OnLoadMoreListener for the
 * next page, once per load; a load that adds nothing stops it until clear(). pauseMore() shows the
 * error footer instead, and a tap on it asks again.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    private static final int TYPE_MORE = -1;
    private static final int TYPE_ERROR = -2;
    private static final int TYPE_HEADER = -1000; // header i has type TYPE_HEADER - i

    protected Context mContext;
    private List<T> mObjects = new ArrayList<>();
    private List<ItemView> headers = new ArrayList<>();
    private List<View> headerViews = new ArrayList<>(); // made by addHeader, shown by the list
    private int moreLayout;
    private int errorLayout;
    private boolean paused; // the last load failed: the footer shows errorLayout
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private boolean loading; // onLoadMore asked, its addAll not come yet
    private boolean noMore;  // the last load added nothing
    private Handler handler = new Handler(Looper.getMainLooper());

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void addAll(Collection<? extends T> collection) {
        loading = false;
        paused = false;
        if (collection == null || collection.isEmpty()) {
            noMore = true;
            if (hasFooter()) {
                notifyItemChanged(headers.size() + mObjects.size());
            } else {
                notifyDataSetChanged();
            }
            return;
        }
        boolean hadFooter = hasFooter();
        int start = headers.size() + mObjects.size();
        mObjects.addAll(collection);
        notifyItemRangeInserted(start, collection.size() + (hadFooter || !hasFooter() ? 0 : 1));
        if (hadFooter) {
            // the footer moved down: bind it again so it asks for more if it is still in view
            notifyItemChanged(headers.size() + mObjects.size());
        }
    }

    public void clear() {
        int count = mObjects.size() + (hasFooter() ? 1 : 0);
        mObjects.clear();
        loading = false;
        noMore = false;
        paused = false;
        notifyItemRangeRemoved(headers.size(), count);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public void setMore(int layout, OnLoadMoreListener listener) {
        moreLayout = layout;
        onLoadMoreListener = listener;
    }

    public void setError(int layout) {
        errorLayout = layout;
    }

    /** The load failed: the footer shows the error view until it is tapped. */
    public void pauseMore() {
        loading = false;
        paused = true;
        if (hasFooter()) {
            notifyItemChanged(headers.size() + mObjects.size());
        }
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        headerViews.add(view.onCreateView(new FrameLayout(mContext)));
        notifyItemInserted(headers.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    private boolean hasFooter() {
        return moreLayout != 0 && !mObjects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        if (position >= headers.size() + mObjects.size()) {
            return paused && errorLayout != 0 ? TYPE_ERROR : TYPE_MORE;
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(moreLayout, parent, false));
        }
        if (viewType == TYPE_ERROR) {
            final BaseViewHolder error = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(errorLayout, parent, false));
            error.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paused = false;
                    notifyItemChanged(error.getAdapterPosition());
                }
            });
            return error;
        }
        if (viewType <= TYPE_HEADER) {
            return new BaseViewHolder(headerViews.get(TYPE_HEADER - viewType));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition() - headers.size());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClickListener != null
                        && onItemLongClickListener.onItemLongClick(holder.getAdapterPosition() - headers.size());
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_MORE) {
            if (onLoadMoreListener != null && !loading && !noMore) {
                loading = true;
                // posted: the listener may add items at once, which must not happen during layout
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadMoreListener.onLoadMore();
                    }
                });
            }
        } else if (viewType <= TYPE_HEADER) {
            headers.get(TYPE_HEADER - viewType).onBindView(holder.itemView);
        } else if (viewType != TYPE_ERROR) {
            holder.setData(mObjects.get(position - headers.size()));
        }
    }
}
