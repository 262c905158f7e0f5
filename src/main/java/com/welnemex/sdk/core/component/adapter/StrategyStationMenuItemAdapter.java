/*
 * Renders the strategy menu as a single-selection list: the row at selectPosition gets the
 * selected background and every other row the unselected one. A tap reports its position to the
 * registered OnItemClickListener, then moves the selection there and rebinds all rows so the old
 * highlight clears. While no listener has been set through setItemClickListener, taps do nothing
 * and the highlight does not move.
 */
package com.welnemex.sdk.core.component.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.core.data.info.StrategyStationMenuInfo;
import com.welnemex.sdk.core.ui.dialog.StrategyMenuDialog;

import java.util.List;

public class StrategyStationMenuItemAdapter extends RecyclerView.Adapter<StrategyStationMenuItemAdapter.StrategyStationMenuViewHolder> {
    private Activity mAct;
    private List<StrategyStationMenuInfo> mList;
    private StrategyMenuDialog mDialog;
    /**
     * Starts at 0, so the first row shows as selected before any tap; with an empty list no row
     * matches.
     */
    private int selectPosition = 0;
    private OnItemClickListener itemClickListener;

    public StrategyStationMenuItemAdapter(StrategyMenuDialog dialog, Activity activity, List<StrategyStationMenuInfo> list) {
        mAct = activity;
        mList = list;
        mDialog = dialog;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns RecyclerView's default id, which is NO_ID because stable ids are not enabled
        // here.
        return super.getItemId(position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(StrategyStationMenuViewHolder holder, int position) {
        holder.titleTv.setText(mList.get(position).getStrategyName());

        // Both branches set a background, since a recycled row may still carry the other state.
        if (selectPosition == position)
            holder.titleTv.setBackgroundResource(R.drawable.vsdk_strategy_station_menu_selected);
        else
            holder.titleTv.setBackgroundResource(R.drawable.vsdk_strategy_station_menu_unselect);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The listener runs before selectPosition changes, so during the callback the
                    // adapter still holds the previous selection.
                    itemClickListener.onSelectedItemClicked(position);
                    selectPosition = position;
                    // A full rebind is needed because both the previously selected row and the new
                    // one change background.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public StrategyStationMenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mAct).inflate(R.layout.vsdk_layout_strategy_station_menu_item, viewGroup, false);
        return new StrategyStationMenuViewHolder(view);
    }

    static class StrategyStationMenuViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        public StrategyStationMenuViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.layout_strategy_station_menu_item_title_tv);
        }
    }

    public interface OnItemClickListener {
        void onSelectedItemClicked(int position);
    }
}
