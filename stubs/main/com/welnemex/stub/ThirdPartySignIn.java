package com.welnemex.stub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.welnemex.sdk.frame.ISDK;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the third parties' sign-in services (Google, Facebook, WeChat, Amazon, Twitter).
 * It shows no sign-in page: it answers, on the main thread, with the id of a signed-in user of the
 * type, the same one for the type on this app each time.
 */
public class ThirdPartySignIn {
    public static void signIn(Activity activity, String type, ISDK.Callback<String> callback) {
        String openId = UUID.nameUUIDFromBytes((type + "@" + activity.getPackageName()).getBytes(StandardCharsets.UTF_8)).toString();
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(openId));
    }
}
