/*
 * Shows the name of each StrategyStationTaskInfo as a tab in a RecyclerView and tracks which tab
 * is selected. onBindViewHolder draws the tab at selectPosition with the selected background and
 * text color, and every other tab with the unselected ones. A tap on a tab first reports its
 * position to the registered listener, then moves the selection there and rebinds the whole list.
 * resetPosition puts the selection back on the first tab.
 */
package com.welnemex.sdk.core.component.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.R;
import com.welnemex.sdk.core.data.info.StrategyStationTaskInfo;
import com.welnemex.sdk.core.ui.dialog.StrategyMenuDialog;

import java.util.List;

public class StrategyStationTabItemAdapter extends RecyclerView.Adapter<StrategyStationTabItemAdapter.StrategyStationTabViewHolder> {

    /**
     * The constructor stores the caller's list reference, so later changes to that list appear
     * after the next notify call.
     */
    private List<StrategyStationTaskInfo> mList;
    private Activity mAct;
    /**
     * Starts at 0, so the first tab is highlighted before any tap.
     */
    private int selectPosition = 0;
    private StrategyMenuDialog mDialog;

    public StrategyStationTabItemAdapter(StrategyMenuDialog dialog, Activity act, List<StrategyStationTaskInfo> list) {
        this.mAct = act;
        this.mList = list;
        this.mDialog = dialog;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public void resetPosition() {
        selectPosition = 0;
        // Every item is rebound so that the old selected tab also loses its highlight.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onSelectedItemClicked(int position);
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    @Override
    public void onBindViewHolder(StrategyStationTabViewHolder holder, int position) {


        holder.titleTv.setText(mList.get(position).getName());

        // Both branches set the background and the text color, so a recycled holder never keeps
        // the other state's look.
        if (selectPosition == position) {

            holder.titleTv.setBackgroundResource(R.drawable.vsdk_strategy_station_tab_selected);
            holder.titleTv.setTextColor(mAct.getResources().getColor(R.color.vsdk_strategy_station_tab_selected));

        } else {

            holder.titleTv.setBackgroundResource(R.drawable.vsdk_strategy_station_tab_unselect);
            holder.titleTv.setTextColor(mAct.getResources().getColor(R.color.vsdk_strategy_station_tab_unselect));

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener set, a tap does nothing, and the selection stays where it was.
                if (itemClickListener != null) {

                    BlackLog.showLogD("itemClickListener:" + mList.get(position).getList().size());
                    itemClickListener.onSelectedItemClicked(position);
                    selectPosition = position;
                    // Both the previously selected tab and the tapped one change their look, so
                    // the whole list is redrawn.
                    notifyDataSetChanged();

                }

            }
        });

    }

    @Override
    public StrategyStationTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row its layout params, and
        // RecyclerView attaches it itself.
        View v = LayoutInflater.from(mAct).inflate(R.layout.vsdk_layout_strategy_station_tab_item, parent, false);
        return new StrategyStationTabViewHolder(v);
    }

    static class StrategyStationTabViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;

        public StrategyStationTabViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.layout_strategy_station_tab_item_title_tv);

        }

    }

}
