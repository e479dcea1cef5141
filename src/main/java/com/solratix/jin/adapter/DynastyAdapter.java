/*
 * Binds each dynasty entry's name into a dynasty_item cell and passes taps to one listener that is
 * set after construction. The adapter keeps the caller's list as given, so the cell count follows
 * that list's current size, and a tap reports the holder's position at the moment of the tap.
 */
package com.solratix.jin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratix.jin.R;
import com.solratix.jin.model.DynastyInfo;

import java.util.List;

/**
 * A grid cell for each dynasty, showing its name. A tap reports the cell's position.
 */
public class DynastyAdapter extends RecyclerView.Adapter<DynastyAdapter.Holder> {
    private Activity mActivity;
    private List<DynastyInfo.ShowapiResBodyBean.DynastyInfoBean> mList;
    /**
     * Null until setOnItemClickListener runs, so taps made before then do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public DynastyAdapter(Activity activity, List<DynastyInfo.ShowapiResBodyBean.DynastyInfoBean> list) {
        mActivity = activity;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent to get its layout params, but leaves attaching the view to
        // the RecyclerView.
        return new Holder(mActivity.getLayoutInflater().inflate(R.layout.dynasty_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.dynasty_name.setText(mList.get(position).getDynasty());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read when the tap happens, not when the cell is bound,
                    // so a cell that has moved reports where it is now; RecyclerView gives
                    // NO_POSITION when the holder's data is gone.
                    mOnItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        private TextView dynasty_name;

        Holder(View view) {
            super(view);
            dynasty_name = view.findViewById(R.id.dynasty_name);
        }
    }
}
