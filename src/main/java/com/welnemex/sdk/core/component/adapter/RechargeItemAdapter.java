/*
 * Shows recharge gift rows in a RecyclerView inside a RechargeDialog. Each bound row gets a title,
 * an end time, a claim button styled by the item's status string, and a gift code line with a copy
 * action when a code is present. Tapping an active claim button puts the dialog into its loading
 * state and asks ThirdRechargeControl for the gift code by the item's anniversary id; the reply is
 * handled outside this adapter. The list passed to the constructor is read directly at bind time,
 * so changes to it show only after the owner notifies the adapter.
 */
package com.welnemex.sdk.core.component.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.black.tools.data.ClipBoardUtils;
import com.black.tools.log.BlackLog;
import com.black.tools.log.CustomLog;
import com.welnemex.sdk.R;
import com.welnemex.sdk.core.control.ThirdRechargeControl;
import com.welnemex.sdk.core.data.info.ThirdRechargeInfo;
import com.welnemex.sdk.core.ui.dialog.RechargeDialog;

import java.util.ArrayList;

public class RechargeItemAdapter extends RecyclerView.Adapter<RechargeItemAdapter.RechargeListViewHolder> {
    private Activity mAct;
    private ArrayList<ThirdRechargeInfo.RechargeItem> mList;
    private RechargeDialog mDialog;

    public RechargeItemAdapter(RechargeDialog dialog, Activity activity, ArrayList<ThirdRechargeInfo.RechargeItem> list) {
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

    @Override
    public void onBindViewHolder(RechargeListViewHolder holder, int position) {
        holder.titleTv.setText(mList.get(position).getTitle());
        holder.endTimeTv.setText(mList.get(position).getEndTime());
        BlackLog.showLogI("onBindViewHolder ::" + mList.get(position).getTitle() +" status:" + mList.get(position).getStatus());
        // 状态: 1 可领取, 0 不可领取, 其他 已领取
        holder.receiveBtn.setOnClickListener(null);
        // The status string is parsed on each check, and a non-numeric value throws
        // NumberFormatException. "1" gives the orange, clickable claim button; "0" gives a gray
        // claim button with no listener; any other number, such as "2", gives a gray claimed
        // button.
        if (Integer.parseInt(mList.get(position).getStatus()) == 1) {
            holder.receiveBtn.setBackgroundResource(R.drawable.vsdk_bg_dark_orange_corners8all);
            holder.receiveBtn.setText(R.string.vsdk_gam_claim);
            holder.receiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.showLoading();
                    // The third argument is passed as true unchanged, and the item is taken from
                    // the position captured at bind time.
                    ThirdRechargeControl.getThirdRechargeGiftCode(holder.receiveBtn.getContext(), mList.get(position).getAnniversaryId(), true);
                }
            });
        } else if (Integer.parseInt(mList.get(position).getStatus()) == 0) {
            holder.receiveBtn.setBackgroundResource(R.drawable.vsdk_bg_dark_gray_corners8all);
            holder.receiveBtn.setText(R.string.vsdk_gam_claim);
        } else {
            holder.receiveBtn.setBackgroundResource(R.drawable.vsdk_bg_dark_gray_corners8all);
            holder.receiveBtn.setText(R.string.vsdk_gam_claimed);
        }
        // TextUtils.isEmpty treats null and "" alike, so both hide the code and its copy action.
        if (!TextUtils.isEmpty(mList.get(position).getGiftCode())) {
            holder.codeTv.setText(mList.get(position).getGiftCode());
            holder.codeTv.setVisibility(View.VISIBLE);
            holder.copyTv.setVisibility(View.VISIBLE);
        } else {
            holder.codeTv.setVisibility(View.GONE);
            holder.copyTv.setVisibility(View.GONE);
        }

        holder.copyTv.setOnClickListener(view -> {
            // Copies the text currently shown in the code view, not the list item, so what is
            // copied is what the user sees.
            CharSequence content = holder.codeTv.getText();
            // The toast reports success or failure according to the boolean ClipBoardUtils
            // returns.
            if (ClipBoardUtils.setSysClipboardText(mAct, content.toString()))
                CustomLog.Toast(mAct, R.string.vsdk_copy_info_success);
            else
                CustomLog.Toast(mAct, R.string.vsdk_copy_info_fail);
        });
    }

    @Override
    public RechargeListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent with attach set to false, so layout parameters are resolved
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mAct).inflate(R.layout.vsdk_layout_recharge_list_item, viewGroup, false);
        return new RechargeListViewHolder(view);
    }

    /**
     * Looks up the five row views once per created view so that binding does no view searches.
     */
    static class RechargeListViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView endTimeTv;
        TextView codeTv;
        TextView copyTv;
        Button receiveBtn;

        public RechargeListViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.layout_recharge_list_item_title_tv);
            endTimeTv = itemView.findViewById(R.id.layout_recharge_list_item_end_time_tv);
            codeTv = itemView.findViewById(R.id.layout_recharge_list_item_gift_code_tv);
            copyTv = itemView.findViewById(R.id.layout_recharge_list_item_copy_code_tv);
            receiveBtn = itemView.findViewById(R.id.layout_recharge_list_item_receive_btn);
        }
    }
}
