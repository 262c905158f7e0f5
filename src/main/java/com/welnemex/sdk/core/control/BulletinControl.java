package com.welnemex.sdk.core.control;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.core.component.callback.DownloadFileCallback;
import com.welnemex.sdk.core.data.entity.BaseRequest;
import com.welnemex.sdk.core.data.entity.BaseResponse;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.core.util.NetworkUtil;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.io.File;

/**
 * 公告: the face painting, the picture shown at the start of play.
 */
public class BulletinControl {
    private static final String TAG = "BulletinControl";

    /**
     * Asks the bulletin host for the face painting; an answer with an image shows it in a dialog. A
     * tap on the picture closes it and opens the recharge gift list.
     */
    public static void getFacePaintingInfo(Activity activity) {
        RequestControl.getInstance().doPost(new BaseRequest(activity, ApiUrls.getThirdRechargeImgUrl()), new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                String imgUrl = new BaseResponse(data).getData().optString("img_url");
                if (TextUtils.isEmpty(imgUrl))
                    return;
                File file = new File(activity.getCacheDir(), "vsdk_face_painting");
                new Thread(() -> NetworkUtil.downloadFile(imgUrl, file, new DownloadFileCallback() {
                    @Override
                    public void onSuccess(File file, long fileSize) {
                        activity.runOnUiThread(() -> {
                            ImageView image = new ImageView(activity);
                            image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                            Dialog dialog = new Dialog(activity);
                            image.setOnClickListener(v -> {
                                dialog.dismiss();
                                ThirdRechargeControl.getThirdRechargeList(activity);
                            });
                            dialog.setContentView(image);
                            dialog.show();
                        });
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        BlackLog.showLogE(TAG + " face painting -> " + errorInfo);
                    }
                })).start();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                BlackLog.showLogE(TAG + " face painting -> " + errorInfo);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
