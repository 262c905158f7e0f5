package com.welnemex.sdk.frame;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 服务器地址配置. The hosts and the game's settings come from assets/unlock_config.properties;
 * a run or test may set them again in {@link #settings}.
 */
public class IConfig {
    public static final String CONFIG_FILE = "unlock_config.properties";
    public static final Properties settings = new Properties();

    public static void load(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            settings.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getApiHost() {
        return settings.getProperty("api_host", "");
    }

    public static String getBulletinHost() {
        return settings.getProperty("bulletin_host", "");
    }

    public static String getApiLogHost() {
        return settings.getProperty("api_log_host", "");
    }

    public static String getUGCoinHost() {
        return settings.getProperty("ugcoin_host", "");
    }
}
