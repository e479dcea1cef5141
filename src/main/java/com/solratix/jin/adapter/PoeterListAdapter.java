/*
 * Shows poems in a RecyclerView, each row holding the title and the original text of the poem's
 * first content entry, followed by the load-more footer row from BaseLoadMoreAdapter. The base
 * class drives it through onCreateView, onBindView and getListCount, and only rows holding this
 * class's Holder are filled. Each row's touch listener stores the press-down point. On release it
 * passes that point, the release point and the row position to the OnItemClickListener, if one is
 * set.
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
import com.solratix.jin.model.PoetryDetalsInfo;

import java.util.List;

public class PoeterListAdapter extends BaseLoadMoreAdapter {
    private List<PoetryDetalsInfo.ShowapiResBodyBean.PoemInfoBean> mPoemInfos;
    private Activity mActivity;
    private RequestOptions options;
    double height, with;
    /**
     * Shared by all rows, so they hold the last press and release seen anywhere in the list.
     */
    private int upx = 0, upy = 0, downX = 0, downY = 0;
    public PoeterListAdapter(Activity activity, List<PoetryDetalsInfo.ShowapiResBodyBean.PoemInfoBean> list) {
        super(activity);
        mPoemInfos = list;
        options = new RequestOptions();
        mActivity = activity;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.poetry_item, parent, false);
        PoeterListAdapter.Holder holder = new PoeterListAdapter.Holder(view);
        return holder;
    }

    @Override
    public void onBindView(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof PoeterListAdapter.Holder) {
            ((Holder) viewHolder).poetry_name.setText(mPoemInfos.get(position).getTitle());
            ((Holder) viewHolder).poetry_content.setText(mPoemInfos.get(position).getContentlist().get(0).getOriginal());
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
                    // Consuming every event stops the row's own click handling. A release is
                    // reported even after the finger moved, and the listener compares the points.
                    return true;
                }
            });
        }
    }

    @Override
    public int getListCount() {
        return mPoemInfos != null ? mPoemInfos.size() : 0;
    }

    public interface OnItemClickListener {
        /**
         * Receives the row holder, the position it was bound at, and the down and up coordinates,
         * which MotionEvent getX and getY give relative to the row view.
         */
        void OnItemClick(RecyclerView.ViewHolder holder, int position, int downX, int downY, int upx, int upy);
    }

    private class Holder extends RecyclerView.ViewHolder {
        private TextView poetry_name, poetry_content;

        public Holder(View view) {
            super(view);
            poetry_name = view.findViewById(R.id.poetry_name);
            poetry_content = view.findViewById(R.id.poetry_content);
        }
    }
}
