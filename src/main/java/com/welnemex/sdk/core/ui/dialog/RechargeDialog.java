/*
 * Shows recharge gift entries in a RecyclerView, with a centred progress bar stacked over it in a
 * FrameLayout. A static field tracks the dialog between onStart and onStop. Through getShowing,
 * other code can reach it, switch the loading indicator and, once a gift code arrives, mark the
 * matching entry claimed.
 */
package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnemex.sdk.core.component.adapter.RechargeItemAdapter;
import com.welnemex.sdk.core.data.info.ThirdRechargeInfo;

import java.util.ArrayList;

/**
 * 三方充值礼包弹窗: the gift rows it is given, through RechargeItemAdapter, with a loading
 * indicator over them while a gift code is requested.
 */
public class RechargeDialog extends Dialog {
    /**
     * Cleared in onStop only while it still points to this dialog, so a newer dialog's reference
     * survives an older one's stop.
     */
    private static RechargeDialog sShowing;
    private final ArrayList<ThirdRechargeInfo.RechargeItem> mList;
    private final RechargeItemAdapter mAdapter;
    private final ProgressBar mLoading;

    public RechargeDialog(Activity activity, ArrayList<ThirdRechargeInfo.RechargeItem> list) {
        super(activity);
        mList = list;
        // mList keeps the list handed to the adapter; showGiftCode edits its entries and then
        // notifies the adapter by position.
        mAdapter = new RechargeItemAdapter(this, activity, list);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mAdapter);
        mLoading = new ProgressBar(activity);
        mLoading.setVisibility(View.GONE);
        FrameLayout root = new FrameLayout(activity);
        root.addView(recyclerView);
        // Added after the RecyclerView, so the progress bar draws centred on top of it.
        root.addView(mLoading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);
    }

    /** The recharge dialog on screen, or null. */
    public static RechargeDialog getShowing() {
        return sShowing;
    }

    @Override
    protected void onStart() {
        super.onStart();
        sShowing = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sShowing == this)
            sShowing = null;
    }

    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    /** Shows the entry of the anniversary id as claimed, with its gift code. */
    public void showGiftCode(String anniversaryId, String giftCode) {
        hideLoading();
        // Every entry with a matching id is updated, not just the first. The loading indicator
        // hides even when none matches.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getAnniversaryId().equals(anniversaryId)) {
                mList.get(i).setStatus("2");
                mList.get(i).setGiftCode(giftCode);
                mAdapter.notifyItemChanged(i);
            }
        }
    }
}
