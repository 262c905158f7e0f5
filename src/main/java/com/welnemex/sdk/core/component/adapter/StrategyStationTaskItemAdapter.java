/*
 * Lists the StrategyStationTaskDetail entries of one task as rows with a title, content text, an
 * icon loaded from a file and a go or claim marker. Each bind decodes the icon again from
 * getTargetFile. For completed tasks it shows the claim image, and otherwise the go image, never
 * both. Only the go image has a click handler: a tap passes the row's label to the registered
 * listener. Completed rows hide the go image, so they report nothing.
 */
package com.welnemex.sdk.core.component.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.core.data.info.StrategyStationTaskInfo;

import java.util.List;

public class StrategyStationTaskItemAdapter extends RecyclerView.Adapter<StrategyStationTaskItemAdapter.StrategyStationTaskViewHolder> {

    private List<StrategyStationTaskInfo.StrategyStationTaskDetail> mList;
    private Activity mAct;

    public StrategyStationTaskItemAdapter(Activity act, List<StrategyStationTaskInfo.StrategyStationTaskDetail> list) {
        this.mAct = act;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public interface OnItemClickListener {
        void onSelectedItemClicked(String label);
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    @Override
    public void onBindViewHolder(StrategyStationTaskViewHolder holder, int position) {

        holder.titleTv.setText(mList.get(position).getTitle());
        holder.contentTv.setText(mList.get(position).getContent());

        // decodeFile returns null when the file is missing or cannot be decoded.
        // setImageBitmap(null) then clears the icon, so a recycled row does not keep the previous
        // row's picture. The decode runs again each time a row is bound, including when a row
        // scrolls back into view.
        Bitmap bm = BitmapFactory.decodeFile(mList.get(position).getTargetFile().getAbsolutePath());
        holder.iconImg.setImageBitmap(bm);

        // For example, with isCompleted true, go is GONE and claim is VISIBLE; with false, the
        // reverse holds.
        holder.goImg.setVisibility(mList.get(position).isCompleted() ? View.GONE : View.VISIBLE);
        holder.claimImg.setVisibility(mList.get(position).isCompleted() ? View.VISIBLE : View.GONE);

        // Odd positions (1, 3, 5 and so on) get the dark background and even ones none, which
        // stripes the list.
        if (position % 2 == 1) {
            holder.rootLayout.setBackgroundResource(R.drawable.vsdk_strategy_station_task_item_bg_dark);
        } else {
            // Holders are recycled, so this reset stops an even row from keeping the dark stripe
            // drawn for an earlier odd row.
            holder.rootLayout.setBackground(null);
        }

        holder.goImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener set, a tap on go is ignored.
                if (itemClickListener != null) {
                    itemClickListener.onSelectedItemClicked(mList.get(position).getLabel());
                }

            }
        });

    }

    @Override
    public StrategyStationTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row its layout params, and
        // RecyclerView attaches it itself.
        View v = LayoutInflater.from(mAct).inflate(R.layout.vsdk_layout_strategy_station_task_list_item, parent, false);
        return new StrategyStationTaskViewHolder(v);
    }

    static class StrategyStationTaskViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        ImageView iconImg, goImg, claimImg;
        TextView titleTv, contentTv;

        public StrategyStationTaskViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_strategy_station_task_root_rl);
            iconImg = itemView.findViewById(R.id.layout_strategy_station_task_icon_iv);
            titleTv = itemView.findViewById(R.id.layout_strategy_station_task_title_tv);
            contentTv = itemView.findViewById(R.id.layout_strategy_station_task_content_tv);
            goImg = itemView.findViewById(R.id.layout_strategy_station_task_item_go_iv);
            claimImg = itemView.findViewById(R.id.layout_strategy_station_task_item_claim_iv);
        }

    }

}
