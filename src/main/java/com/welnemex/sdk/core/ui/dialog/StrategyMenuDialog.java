/*
 * Shows three linked lists of the strategy station (menus, the chosen menu's tabs and the chosen
 * tab's tasks), each backed by a list field and its adapter. bindData fills the menus, selects the
 * first and asks StrategyStationControl for task statuses. selectMenu fetches a menu's tabs once
 * and caches them on the menu, and selectTab copies the chosen tab's tasks into taskList.
 * Completed labels collect in completedLabels, and showTasks applies them whenever tasks are
 * shown, so a status answer counts whether it arrives before or after a tab is chosen.
 */
package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.core.component.adapter.StrategyStationMenuItemAdapter;
import com.welnemex.sdk.core.component.adapter.StrategyStationTabItemAdapter;
import com.welnemex.sdk.core.component.adapter.StrategyStationTaskItemAdapter;
import com.welnemex.sdk.core.control.StrategyStationControl;
import com.welnemex.sdk.core.data.info.StrategyStationMenuInfo;
import com.welnemex.sdk.core.data.info.StrategyStationTaskInfo;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 游戏攻略弹窗: the strategy station's menus, the selected menu's tabs and the selected tab's tasks.
 * A task's go button hands its label to the JumpTaskIdListener; the tasks that the game reports
 * completed (updateTaskStatus) show claimed.
 */
public class StrategyMenuDialog extends Dialog {
    private static StrategyMenuDialog instance;
    private final Activity mAct;
    private final List<StrategyStationMenuInfo> menuList = new ArrayList<>();
    private final List<StrategyStationTaskInfo> tabList = new ArrayList<>();
    private final List<StrategyStationTaskInfo.StrategyStationTaskDetail> taskList = new ArrayList<>();
    /**
     * Kept for the dialog's life, so tabs opened after the status answer still show their tasks as
     * completed.
     */
    private final Set<String> completedLabels = new HashSet<>();
    private final StrategyStationMenuItemAdapter menuAdapter;
    private final StrategyStationTabItemAdapter tabAdapter;
    private final StrategyStationTaskItemAdapter taskAdapter;
    /**
     * Stays null until bindData; a task click before then does nothing.
     */
    private ISDK.JumpTaskIdListener jumpTaskIdListener;

    /** A new dialog on the activity; one still open is closed first. */
    public static StrategyMenuDialog getInstance(Activity activity) {
        if (instance != null && instance.isShowing())
            instance.dismiss();
        instance = new StrategyMenuDialog(activity);
        return instance;
    }

    private StrategyMenuDialog(Activity activity) {
        super(activity);
        mAct = activity;
        View root = LayoutInflater.from(activity).inflate(R.layout.vsdk_dialog_strategy_menu, null);
        menuAdapter = new StrategyStationMenuItemAdapter(this, activity, menuList);
        menuAdapter.setItemClickListener(this::selectMenu);
        tabAdapter = new StrategyStationTabItemAdapter(this, activity, tabList);
        tabAdapter.setItemClickListener(this::selectTab);
        taskAdapter = new StrategyStationTaskItemAdapter(activity, taskList);
        taskAdapter.setItemClickListener(label -> {
            if (jumpTaskIdListener != null)
                jumpTaskIdListener.onJumpTaskId(label);
        });
        setUp(root.findViewById(R.id.vsdk_dialog_strategy_menu_rv), menuAdapter, RecyclerView.VERTICAL);
        setUp(root.findViewById(R.id.vsdk_dialog_strategy_tab_rv), tabAdapter, RecyclerView.HORIZONTAL);
        setUp(root.findViewById(R.id.vsdk_dialog_strategy_task_rv), taskAdapter, RecyclerView.VERTICAL);
        setContentView(root);
    }

    private void setUp(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int orientation) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mAct, orientation, false));
        recyclerView.setAdapter(adapter);
    }

    public StrategyMenuDialog bindData(String fromView, List<StrategyStationMenuInfo> list, ISDK.JumpTaskIdListener listener) {
        jumpTaskIdListener = listener;
        // addAll appends, so each bindData call adds to the menus already there.
        menuList.addAll(list);
        menuAdapter.notifyDataSetChanged();
        // With no menus, no tab or task is selected and those lists stay empty.
        if (!menuList.isEmpty())
            selectMenu(0);
        StrategyStationControl.updateTaskStatus(new ISDK.Callback<List<StrategyStationTaskInfo>>() {
            @Override
            public void onSuccess(List<StrategyStationTaskInfo> result) {
                // The statuses are applied on the UI thread, where taskList and its adapter are
                // touched.
                mAct.runOnUiThread(() -> {
                    // Only status "1" counts, and the id carries a label: an entry with id "t3"
                    // and status "1" marks every task labelled "t3".
                    for (StrategyStationTaskInfo status : result)
                        if ("1".equals(status.getStatus()))
                            completedLabels.add(status.getId());
                    showTasks();
                });
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }

            @Override
            public void onCancel() {
            }
        });
        return this;
    }

    /** Shows the menu's tabs, fetching them first when the menu has none yet. */
    private void selectMenu(int position) {
        StrategyStationMenuInfo menu = menuList.get(position);
        // A null list means the tabs were never fetched; an empty one was fetched and shows as no
        // tabs without a new request.
        if (menu.getTaskInfoList() != null) {
            showTabs(menu.getTaskInfoList());
            return;
        }
        StrategyStationControl.getTaskList(mAct, menu.getStrategyId(), new ISDK.Callback<List<StrategyStationTaskInfo>>() {
            @Override
            public void onSuccess(List<StrategyStationTaskInfo> tabs) {
                // Cached on the menu, so returning to it later skips the request.
                menu.setTaskInfoList(tabs);
                showTabs(tabs);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showTabs(List<StrategyStationTaskInfo> tabs) {
        tabList.clear();
        tabList.addAll(tabs);
        tabAdapter.resetPosition();
        if (!tabList.isEmpty())
            selectTab(0);
        else {
            // With no tabs, the previous menu's tasks are cleared so they do not stay on screen.
            taskList.clear();
            taskAdapter.notifyDataSetChanged();
        }
    }

    private void selectTab(int position) {
        taskList.clear();
        // taskList holds the tab's own detail objects, so a status showTasks sets stays on them
        // for later selections.
        taskList.addAll(tabList.get(position).getList());
        showTasks();
    }

    private void showTasks() {
        // A task is only ever set to completed here, never back.
        for (StrategyStationTaskInfo.StrategyStationTaskDetail task : taskList)
            if (completedLabels.contains(task.getLabel()))
                task.setStatus("1");
        taskAdapter.notifyDataSetChanged();
    }
}
