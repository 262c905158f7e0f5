package com.welnemex.sdk.core.data.info;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏攻略任务: one tab of a strategy menu with its task details. updateTaskStatus also uses it
 * for one label's status (id = label).
 */
public class StrategyStationTaskInfo {
    private String id;
    private String name;
    private String status;
    private final List<StrategyStationTaskDetail> list = new ArrayList<>();

    public StrategyStationTaskInfo() {
    }

    /** @param iconDir the folder the details' icons download to */
    public StrategyStationTaskInfo(JSONObject json, File iconDir) {
        id = json.optString("id");
        name = json.optString("name");
        status = json.optString("status");
        JSONArray details = json.optJSONArray("list");
        for (int i = 0; details != null && i < details.length(); i++)
            list.add(new StrategyStationTaskDetail(details.optJSONObject(i), iconDir));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<StrategyStationTaskDetail> getList() {
        return list;
    }

    /** One task: its text, its icon and its label, which the game knows the task by. */
    public static class StrategyStationTaskDetail {
        private final String title;
        private final String content;
        private final String iconUrl;
        private final String label;
        private final File targetFile;
        private String status;

        public StrategyStationTaskDetail(JSONObject json, File iconDir) {
            title = json.optString("title");
            content = json.optString("content");
            iconUrl = json.optString("icon");
            label = json.optString("label");
            status = json.optString("status", "0");
            targetFile = new File(iconDir, iconUrl.substring(iconUrl.lastIndexOf('/') + 1));
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLabel() {
            return label;
        }

        /** The icon's file in the app's files. */
        public File getTargetFile() {
            return targetFile;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isCompleted() {
            return "1".equals(status);
        }
    }
}
