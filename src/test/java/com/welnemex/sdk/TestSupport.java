package com.welnemex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.frame.IConfig;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.stub.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in with IConfig's hosts on it, and waits for the SDK's answers. */
public class TestSupport {
    /** SharedPreferencesControl keeps the first test's preferences; each test starts from its own. */
    public static void freshPreferences() throws Exception {
        Field cached = SharedPreferencesControl.class.getDeclaredField("sSharedPreferences");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    public static GameServer startServer() throws Exception {
        freshPreferences();
        GameServer server = new GameServer(0);
        IConfig.settings.clear();
        IConfig.settings.setProperty("app_id", "30106");
        for (String host : new String[]{"api", "bulletin", "api_log", "ugcoin"})
            IConfig.settings.setProperty(host + "_host", server.url(host));
        return server;
    }

    /** Runs the main looper until the condition holds (at most five seconds). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean())
            throw new AssertionError("timed out");
    }

    /** The first view of the type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** A callback that writes down what it was told: "ok <data>", "error <msg>" or "cancel". */
    public static class Recorder<T> implements ISDK.Callback<T> {
        public final List<String> results = new ArrayList<>();

        @Override
        public void onSuccess(T data) {
            results.add("ok " + data);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            results.add("error " + errorInfo.getMsg());
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }
    }
}
