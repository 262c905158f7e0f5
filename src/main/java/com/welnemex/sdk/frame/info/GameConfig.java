/*
 * Reads the game's settings by key from IConfig.settings, which UnlockGame.onCreate loads when
 * they are empty; each getter returns an empty string when its key is missing, including before
 * that load. The URL getters feed UnlockGame's in-app page openers, which pass the value on
 * unchanged.
 */
package com.welnemex.sdk.frame.info;

import com.welnemex.sdk.frame.IConfig;

/**
 * 游戏配置, read from the same settings as IConfig's hosts.
 */
public class GameConfig {
    public static String getAppId() {
        return IConfig.settings.getProperty("app_id", "");
    }

    public static String getUserServiceTerm() {
        return IConfig.settings.getProperty("user_service_term", "");
    }

    public static String getSubUserServiceTerm() {
        return IConfig.settings.getProperty("sub_user_service_term", "");
    }

    public static String getUGCoinServiceTerm() {
        return IConfig.settings.getProperty("ugcoin_service_term", "");
    }

    public static String getNaverHomeUrl() {
        return IConfig.settings.getProperty("naver_home_url", "");
    }

    public static String getRedPacketEventUrl() {
        return IConfig.settings.getProperty("red_packet_event_url", "");
    }
}
