package com.welnemex.sdk.core.data.entity;

import android.content.Context;

import com.welnemex.sdk.frame.info.GameConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request for RequestControl: its URL and its fields, starting with the game's app id.
 */
public class BaseRequest {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public BaseRequest(Context ctx, String url) {
        this.url = url;
        params.put("app_id", GameConfig.getAppId());
    }

    public BaseRequest put(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
