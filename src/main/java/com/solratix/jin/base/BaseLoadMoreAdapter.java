/*
 * RecyclerView adapter base that appends one footer row after a subclass's items. The footer shows
 * a progress bar with loading text, or end-of-list text once setEnd(true) is called. Subclasses
 * supply the item count, item holders and binding. This class adds the footer slot to the count,
 * routes the last position to the footer view type and, in a grid, gives it the full row width.
 */
package com.solratix.jin.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solratix.jin.R;

public abstract class BaseLoadMoreAdapter extends RecyclerView.Adapter {
    /**
     * View type of the footer. A subclass's getItemType must not return 20, or its rows would be
     * built as footers.
     */
    public static final int ITEM_MORE = 20;
    public LayoutInflater mLayoutInflater;
    private boolean isEnd;

    public BaseLoadMoreAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_MORE) {
            View view = mLayoutInflater.inflate(R.layout.list_load_more_item, parent, false);
            holder = new LoadMoreHolder(view);

        } else {
            holder = onCreateView(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreHolder) {
            LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
            // isEnd is read at bind time, so after setEnd the footer changes only when it is
            // rebound, for example through notifyItemChanged.
            loadMoreHolder.mLoadProgress.setVisibility(isEnd() ? View.GONE : View.VISIBLE);
            loadMoreHolder.mLoadText.setText(isEnd() ? "我是有底线的" : "加载中...");
        }
        // Called for every holder, the footer included, so subclasses must check the holder type.
        onBindView(holder, position);
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }


    protected class LoadMoreHolder extends RecyclerView.ViewHolder {
        private ProgressBar mLoadProgress;
        private TextView mLoadText;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            mLoadProgress = itemView.findViewById(R.id.load_more_progress);
            mLoadText = itemView.findViewById(R.id.load_more_txt);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer but none for an empty list. For example, 10 items give 11
        // rows with the footer at position 10, and 0 items give 0 rows.
        if (getListCount() > 0) {
            return getListCount() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? ITEM_MORE : getItemType(position);
    }

    public boolean isFooter(int position) {
        // True only for the last position, which is the count minus one.
        return position < getItemCount() && position >= getItemCount() - 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridlayoutManager = (GridLayoutManager) manager;
            gridlayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? gridlayoutManager.getSpanCount() : 1;
                }
            });
        }
    }


    public int getItemType(int position) {
        return 0;
    }

    public abstract void onBindView(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    public abstract int getListCount();

}
