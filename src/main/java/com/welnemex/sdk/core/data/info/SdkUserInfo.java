package com.welnemex.sdk.core.data.info;

/**
 * The account that the SDK logged in.
 */
public class SdkUserInfo {
    private static final SdkUserInfo instance = new SdkUserInfo();
    private String userId = "";

    public static SdkUserInfo getInstance() {
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
