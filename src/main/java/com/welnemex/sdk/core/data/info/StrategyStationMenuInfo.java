package com.welnemex.sdk.core.data.info;

import org.json.JSONObject;

import java.util.List;

/**
 * 游戏攻略菜单: one entry of the strategy station's menu. A "menu" type's tabs come from the
 * child menu request of its strategy id.
 */
public class StrategyStationMenuInfo {
    private final String strategyId;
    private final String strategyName;
    private final String type;
    private List<StrategyStationTaskInfo> taskInfoList;

    public StrategyStationMenuInfo(JSONObject json) {
        strategyId = json.optString("strategy_id");
        strategyName = json.optString("strategy_name");
        type = json.optString("type");
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public String getType() {
        return type;
    }

    /** The menu's tabs, or null before they are fetched. */
    public List<StrategyStationTaskInfo> getTaskInfoList() {
        return taskInfoList;
    }

    public void setTaskInfoList(List<StrategyStationTaskInfo> taskInfoList) {
        this.taskInfoList = taskInfoList;
    }
}
