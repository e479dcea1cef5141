/*
 * Shows poet names in a RecyclerView, with the load-more footer row from BaseLoadMoreAdapter after
 * the last poet. The base class sizes the list through getListCount and calls onCreateView and
 * onBindView for rows, and this class fills only rows holding its own Holder. Each row's touch
 * listener records where a press went down and came up. It hands both points and the row position
 * to the listener set through setOnItemClickListener, which decides what counts as a tap.
 */
package com.solratix.jin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.solratix.jin.R;
import com.solratix.jin.base.BaseLoadMoreAdapter;
import com.solratix.jin.model.PoetInfo;

import java.util.List;

public class PoetListAdapter extends BaseLoadMoreAdapter {
    private List<PoetInfo.ShowapiResBodyBean.PoetInfoBean> mPoetInfos;
    private Activity mActivity;
    private RequestOptions options;
    double height, with;
    /**
     * Shared by every row: these hold the last down and up points seen on any row, and each new
     * touch overwrites them.
     */
    private int upx = 0, upy = 0, downX = 0, downY = 0;
    public PoetListAdapter(Activity activity, List<PoetInfo.ShowapiResBodyBean.PoetInfoBean> list) {
        super(activity);
        // Only the reference is stored, so changes the caller makes to this list appear here once
        // the adapter is notified.
        mPoetInfos = list;
        options = new RequestOptions();
        mActivity = activity;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.poet_item, parent, false);
        PoetListAdapter.Holder holder = new PoetListAdapter.Holder(view);
        return holder;
    }

    @Override
    public void onBindView(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The base class also passes the footer holder here, so this check skips the footer
        // position, which is one past the last poet.
        if (viewHolder instanceof PoetListAdapter.Holder) {
            ((Holder) viewHolder).poet_name.setText(mPoetInfos.get(position).getPoet());
            viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = (int) event.getX();
                            downY = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            upx = (int) event.getX();
                            upy = (int) event.getY();
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.OnItemClick(viewHolder, position, downX,
                                        downY, upx, upy);
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning true consumes every event, so the row's own click handling never
                    // runs. ACTION_UP reports a click even after a drag, so callers must compare
                    // the two points.
                    return true;
                }
            });
        }
    }

    @Override
    public int getListCount() {
        return mPoetInfos != null ? mPoetInfos.size() : 0;
    }

    public interface OnItemClickListener {
        void OnItemClick(RecyclerView.ViewHolder holder, int position, int downX, int downY, int upx, int upy);
    }

    private class Holder extends RecyclerView.ViewHolder {
        private TextView poet_name;

        public Holder(View view) {
            super(view);
            poet_name = view.findViewById(R.id.poet_name);
        }
    }
}
