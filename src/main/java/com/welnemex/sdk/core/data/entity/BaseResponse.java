package com.welnemex.sdk.core.data.entity;

import org.json.JSONObject;

/**
 * A server answer, {"code":0,"msg":"...","data":{...}}; code 0 is success.
 */
public class BaseResponse {
    protected int code = -1;
    protected String msg = "";
    protected JSONObject json = new JSONObject();

    public BaseResponse(String data) {
        try {
            json = new JSONObject(data);
            code = json.optInt("code", -1);
            msg = json.optString("msg", "");
        } catch (Exception e) {
            msg = "bad response: " + data;
        }
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public String getErrorMsg() {
        return msg;
    }

    public JSONObject getData() {
        JSONObject data = json.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }
}
