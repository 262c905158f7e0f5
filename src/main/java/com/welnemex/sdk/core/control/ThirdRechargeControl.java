package com.welnemex.sdk.core.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.black.tools.log.CustomLog;
import com.welnemex.sdk.core.data.entity.BaseRequest;
import com.welnemex.sdk.core.data.entity.BaseResponse;
import com.welnemex.sdk.core.data.info.ThirdRechargeInfo;
import com.welnemex.sdk.core.ui.dialog.RechargeDialog;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * 三方充值: lists the recharge gifts and claims their gift codes.
 */
public class ThirdRechargeControl {

    /**
     * Requests the gift list and opens RechargeDialog with its entries (the answer comes on the
     * main thread). An entry without a gift code shows the one kept for its anniversary id. An empty
     * list opens nothing; a failed request shows the reason.
     */
    public static void getThirdRechargeList(Activity activity) {
        RequestControl.getInstance().doPost(new BaseRequest(activity, ApiUrls.getThirdRechargeListUrl()), new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                BaseResponse response = new BaseResponse(data);
                if (!response.isSuccess()) {
                    onError(new ErrorInfo(response.getErrorMsg()));
                    return;
                }
                JSONArray entries = response.getData().optJSONArray("list");
                ArrayList<ThirdRechargeInfo.RechargeItem> list = new ArrayList<>();
                for (int i = 0; entries != null && i < entries.length(); i++) {
                    ThirdRechargeInfo.RechargeItem item = new ThirdRechargeInfo.RechargeItem(entries.optJSONObject(i));
                    if (TextUtils.isEmpty(item.getGiftCode()))
                        item.setGiftCode(SharedPreferencesControl.getString(activity,
                                SharedPreferencesControl.Config._KEY_THIRD_RECHARGE_ANNIVERSARY_ID + item.getAnniversaryId(), ""));
                    list.add(item);
                }
                if (!list.isEmpty())
                    new RechargeDialog(activity, list).show();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                CustomLog.Toast(activity, errorInfo.getMsg());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Requests the gift code of the anniversary id and keeps it under
     * _KEY_THIRD_RECHARGE_ANNIVERSARY_ID + id. With refresh, the open RechargeDialog shows the entry
     * as claimed with its code. A failed request ends the dialog's loading and shows the reason.
     */
    public static void getThirdRechargeGiftCode(Context ctx, String anniversaryId, boolean refresh) {
        BaseRequest request = new BaseRequest(ctx, ApiUrls.getThirdRechargeCodeUrl()).put("anniversary_id", anniversaryId);
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                BaseResponse response = new BaseResponse(data);
                if (!response.isSuccess()) {
                    onError(new ErrorInfo(response.getErrorMsg()));
                    return;
                }
                String giftCode = response.getData().optString("gift_code");
                SharedPreferencesControl.putString(ctx, SharedPreferencesControl.Config._KEY_THIRD_RECHARGE_ANNIVERSARY_ID + anniversaryId, giftCode);
                RechargeDialog dialog = RechargeDialog.getShowing();
                if (refresh && dialog != null)
                    dialog.showGiftCode(anniversaryId, giftCode);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                RechargeDialog dialog = RechargeDialog.getShowing();
                if (dialog != null)
                    dialog.hideLoading();
                CustomLog.Toast(ctx, errorInfo.getMsg());
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
