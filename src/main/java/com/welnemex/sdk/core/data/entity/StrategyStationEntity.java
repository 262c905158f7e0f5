package com.welnemex.sdk.core.data.entity;

import android.content.Context;

import com.welnemex.sdk.core.data.info.StrategyStationMenuInfo;
import com.welnemex.sdk.core.data.info.StrategyStationTaskInfo;
import com.welnemex.sdk.core.url.ApiUrls;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏攻略: the strategy station's requests and answers.
 */
public class StrategyStationEntity {

    /** [游戏攻略]-[获取菜单] */
    public static class StationInitRequest extends BaseRequest {
        public StationInitRequest(Context ctx) {
            super(ctx, ApiUrls.getStrategyMenuUrl());
        }
    }

    /** [游戏攻略]-[获取子菜单] of one strategy id */
    public static class StationTaskListRequest extends BaseRequest {
        public StationTaskListRequest(Context ctx, String strategyId) {
            super(ctx, ApiUrls.getStrategyChildMenuUrl());
            put("strategy_id", strategyId);
        }
    }

    /** data: {"menu_list":[{strategy_id, strategy_name, type}], "label_list":["label"]} */
    public static class StationInitResponse extends BaseResponse {
        public StationInitResponse(Context ctx, String data) {
            super(data);
        }

        public ArrayList<StrategyStationMenuInfo> getStationMenuList() {
            ArrayList<StrategyStationMenuInfo> list = new ArrayList<>();
            JSONArray menus = getData().optJSONArray("menu_list");
            for (int i = 0; menus != null && i < menus.length(); i++)
                list.add(new StrategyStationMenuInfo(menus.optJSONObject(i)));
            return list;
        }

        public List<String> getLabelList() {
            List<String> list = new ArrayList<>();
            JSONArray labels = getData().optJSONArray("label_list");
            for (int i = 0; labels != null && i < labels.length(); i++)
                list.add(labels.optString(i));
            return list;
        }
    }

    /** data: {"list":[{id, name, status, list:[{title, content, icon, label, status}]}]} */
    public static class TaskListResponse extends BaseResponse {
        private final List<StrategyStationTaskInfo> taskInfos = new ArrayList<>();

        public TaskListResponse(Context ctx, String data) {
            super(data);
            File iconDir = new File(ctx.getFilesDir(), "strategy_station");
            JSONArray tabs = getData().optJSONArray("list");
            for (int i = 0; tabs != null && i < tabs.length(); i++)
                taskInfos.add(new StrategyStationTaskInfo(tabs.optJSONObject(i), iconDir));
        }

        public List<StrategyStationTaskInfo> getTaskInfos() {
            return taskInfos;
        }
    }
}
