/*
 * Loads strategy-station menus and tasks from the server and shows them in StrategyMenuDialog.
 * initStation records the entry point in the static fromView, posts an init request and keeps the
 * returned labels. If the first menu has type "menu", the three-argument getTaskList fetches that
 * menu's tasks before the popup opens; any other type opens the popup directly. When the entry
 * point is FROM_ROLE_ENTER, BulletinControl.getFacePaintingInfo is requested when the dialog opens
 * and on the empty, failed and error paths. updateTaskStatus sends the stored labels through the
 * listener from setStrategyStationTaskListener, and task icons are downloaded on background
 * threads.
 */
package com.welnemex.sdk.core.control;

import android.content.Context;
import android.widget.Toast;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.core.Core;
import com.welnemex.sdk.core.component.callback.DownloadFileCallback;
import com.welnemex.sdk.core.data.entity.StrategyStationEntity;
import com.welnemex.sdk.core.data.info.StrategyStationMenuInfo;
import com.welnemex.sdk.core.data.info.StrategyStationTaskInfo;
import com.welnemex.sdk.core.ui.dialog.StrategyMenuDialog;
import com.welnemex.sdk.core.util.NetworkUtil;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StrategyStationControl {
    private static final String TAG = "StrategyStationControl";
    public static final String FROM_ROLE_ENTER = "role_enter";
    public static final String FROM_FLOW_BALL = "flow_ball";
    /**
     * Shared by all calls: a later initStation overwrites it, and callbacks still pending from an
     * earlier call read the new value.
     */
    private static String fromView = "";
    /**
     * Replaced on each successful init response; updateTaskStatus checks it for null and empty
     * before use.
     */
    private static List<String> labelList = new ArrayList<>();
    /**
     * Stays null until setStrategyStationTaskListener is called, and updateTaskStatus then does
     * nothing.
     */
    private static ISDK.StrategyStationTaskListener stationTaskListener;
    private static ISDK.JumpTaskIdListener jumpTaskIdListener;
    /**
     * 1、从角色进入获取任务列表
     * 2、从流量球进入获取任务列表
     */
    public static void initStation(Context ctx,String fromView) {
        // Set before the request so that every callback below sees this call's entry point.
        StrategyStationControl.fromView = fromView;
        BlackLog.showLogD(TAG, "initStation called~");
        StrategyStationEntity.StationInitRequest request = new StrategyStationEntity.StationInitRequest(ctx);
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                BlackLog.showLogD(TAG, "initStation called~data:"+data);
                StrategyStationEntity.StationInitResponse response = new StrategyStationEntity.StationInitResponse(ctx, data);

                if (response.isSuccess()) {
                    ArrayList<StrategyStationMenuInfo> menuInfoList = response.getStationMenuList();
                    labelList = response.getLabelList();
                    //菜单类型
                    if (menuInfoList != null && menuInfoList.size() > 0) {
                        // Only the first menu's type decides the path. For example, with menus [A
                        // type "menu", B], the tasks of A's strategyId are fetched and attached to
                        // A, and then the popup shows both.
                        if (menuInfoList.get(0).getType().equals("menu")) {
                            getTaskList(ctx, menuInfoList, menuInfoList.get(0).getStrategyId());
                        } else {
                            strategyStationPopup(menuInfoList);
                        }
                    }else if(StrategyStationControl.fromView.equals(FROM_ROLE_ENTER)){
                        BulletinControl.getFacePaintingInfo(Core.getGameActivity());
                    }
                }else if(StrategyStationControl.fromView.equals(FROM_ROLE_ENTER)){
                    BulletinControl.getFacePaintingInfo(Core.getGameActivity());
                }
            }

            @Override
            public void onError(ErrorInfo info) {
                // A network error from the role entry still moves on to face painting, so the
                // player is not left without the next popup.
                if (StrategyStationControl.fromView.equals(FROM_ROLE_ENTER))
                    BulletinControl.getFacePaintingInfo(Core.getGameActivity());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 获取任务列表并回调结果
     *
     * @param ctx
     * @param strategyId
     * @param callback
     */
    public static void getTaskList(Context ctx, String strategyId, ISDK.Callback<List<StrategyStationTaskInfo>> callback) {
        // The callback receives the task list before any icon download starts. A response that is
        // not a success only shows a toast; the callback gets neither onSuccess nor onError in
        // that case.
        BlackLog.showLogD(TAG, "getTaskList called~");
        StrategyStationEntity.StationTaskListRequest request = new StrategyStationEntity.StationTaskListRequest(ctx, strategyId);
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                StrategyStationEntity.TaskListResponse response = new StrategyStationEntity.TaskListResponse(ctx, data);
                if (response.isSuccess()) {
                    BlackLog.showLogD(TAG, "getTaskList called~TaskListResponse:"+response.getTaskInfos().size());
                    // Icon downloads then start on a new thread, so this callback can return
                    // without waiting for file I/O.
                    callback.onSuccess(response.getTaskInfos());
                    //下载图片文件
                    new Thread(()-> downloadFile(response.getTaskInfos())).start();
                } else {
                    Toast.makeText(ctx, response.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(ErrorInfo info) {
                callback.onError(info);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 获取任务列表
     *
     * @param ctx
     * @param menuInfoList
     * @param strategyId
     */
    public static void getTaskList(Context ctx, List<StrategyStationMenuInfo> menuInfoList, String strategyId) {
        // Unlike the callback overload, this one calls downloadFile and attaches the tasks to the
        // first menu on a worker thread, then opens the popup from there. A response that is not a
        // success only shows a toast and the dialog stays closed.
        BlackLog.showLogD(TAG, "getTaskList called~");
        StrategyStationEntity.StationTaskListRequest request = new StrategyStationEntity.StationTaskListRequest(ctx, strategyId);
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                StrategyStationEntity.TaskListResponse response = new StrategyStationEntity.TaskListResponse(ctx, data);
                if (response.isSuccess()) {
                    //下载图片文件
                    new Thread(()->{
                        BlackLog.showLogD(TAG, "getTaskList called~response:"+response.getTaskInfos().size());
                        downloadFile(response.getTaskInfos());
                        // Always the first menu, matching the check in initStation that chose this
                        // path from menuInfoList.get(0).
                        menuInfoList.get(0).setTaskInfoList(response.getTaskInfos());
                        strategyStationPopup(menuInfoList);
                    }).start();
                } else {
                    Toast.makeText(ctx, response.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(ErrorInfo info) {
                if (StrategyStationControl.fromView.equals(FROM_ROLE_ENTER))
                    BulletinControl.getFacePaintingInfo(Core.getGameActivity());
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * 任务弹窗
     */
    public static void strategyStationPopup(List<StrategyStationMenuInfo> menuInfoList) {
        // Face painting is requested before the dialog is shown, whenever the entry was the role.
        if(fromView.equals(FROM_ROLE_ENTER)){
            BulletinControl.getFacePaintingInfo(Core.getGameActivity());
        }
        // Posted to the UI thread because the three-argument getTaskList calls this from a worker
        // thread. getInstance returns the dialog used here, rebound each time with the current
        // fromView and jump listener.
        Core.getGameActivity().runOnUiThread(()->StrategyMenuDialog.getInstance(Core.getGameActivity()).bindData(fromView,menuInfoList,jumpTaskIdListener).show());
    }

    /**
     * 获取最新任务状态
     */
    public static void updateTaskStatus(ISDK.Callback<List<StrategyStationTaskInfo>> callback) {
        // Runs on a new thread because submitTaskStatusSync is called synchronously; the callback
        // is therefore invoked on that worker thread, and never at all if no listener is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<StrategyStationTaskInfo> labelTaskList = new ArrayList<>();
                List<StrategyStationTaskInfo> result = new ArrayList<>();
                if (labelList != null && labelList.size() > 0) {
                    for (String label : labelList) {
                        StrategyStationTaskInfo taskInfo = new StrategyStationTaskInfo();
                        taskInfo.setId(label);
                        // Each label becomes a task with status "0". For example, labels ["a",
                        // "b"] give two tasks, ids "a" and "b", both with status "0".
                        taskInfo.setStatus("0");
                        labelTaskList.add(taskInfo);
                    }
                }
                if (stationTaskListener != null) {
                    result = stationTaskListener.submitTaskStatusSync(labelTaskList);
                    // The listener's returned list is passed on as it is, in place of the list
                    // built here.
                    callback.onSuccess(result);
                    BlackLog.showLogD(TAG + " updateTaskStatus result -> "+result.size());
                }
            }
        }).start();
    }

    /**
     * 将图片下载到本地
     */
    static void downloadFile(List<StrategyStationTaskInfo> infoList) {
        String downFile;
        if (infoList != null && infoList.size() > 0) {
            List<StrategyStationTaskInfo.StrategyStationTaskDetail> taskDetailList = new ArrayList<>();
            // One exception, such as a null target file, stops all remaining downloads. Downloads
            // already done stay.
            try {
                // Walks every task and each of its detail entries, and starts a download only for
                // details whose target file does not exist yet, so icons already on disk are not
                // fetched again.
                for (int x = 0; x < infoList.size(); x++) {
                    List<StrategyStationTaskInfo.StrategyStationTaskDetail> detailList = infoList.get(x).getList();
                    if (detailList != null) {
                        for (int y = 0; y < detailList.size(); y++) {
                            StrategyStationTaskInfo.StrategyStationTaskDetail taskDetailInfo = detailList.get(y);
                            taskDetailList.add(taskDetailInfo);
                            downFile = taskDetailInfo.getIconUrl();
                            File file = taskDetailInfo.getTargetFile();
                            BlackLog.showLogI(TAG + " downloadFile -> downFile:" + downFile + " fileSize:");
                            BlackLog.showLogI("file::"+file.getAbsolutePath());
                            BlackLog.showLogI("file::"+file.exists());
                            if (!file.exists()) {
                                // Results are only logged; nothing here retries a failed download
                                // or tells the caller about it.
                                NetworkUtil.downloadFile(downFile, file, new DownloadFileCallback() {
                                    @Override
                                    public void onSuccess(File file, long fileSize) {
                                        BlackLog.showLogI(TAG + " downloadFile onSuccess -> downFile:" + file.getAbsolutePath() + " fileSize:" + fileSize);
                                    }

                                    @Override
                                    public void onError(ErrorInfo errorInfo) {
                                        BlackLog.showLogE(TAG + " downloadFile onError -> " + errorInfo.toString());
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void setStrategyStationTaskListener(ISDK.StrategyStationTaskListener taskListener) {
        stationTaskListener = taskListener;
    }

    /**
     * Read when the popup opens, so it must be set before strategyStationPopup runs for the dialog
     * to receive it.
     */
    public static void setJumpTaskIdListener(ISDK.JumpTaskIdListener jumpListener) {
        jumpTaskIdListener = jumpListener;
    }
}
