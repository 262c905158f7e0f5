package com.welnemex.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dranoro.txj.MainActivity;
import com.dranoro.txj.StartupActivity;
import com.welnemex.sdk.frame.IConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

/**
 * The start, not a test: Android (Robolectric) launches the manifest's launcher, StartupActivity,
 * and follows the activity it starts, with the server stand-in behind IConfig's hosts; the game
 * engine's stand-in then plays the calls file on the helper that MainActivity made, and the player's
 * lines on the dialog on screen.
 * Run: mvn -B -q test -Dtest=AppStart -Dcalls=stubs/start/example.calls [-Danswers=stubs/start/answers.json]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        JSONObject answers = new JSONObject(Files.readString(Path.of(System.getProperty("answers", "stubs/start/answers.json")), StandardCharsets.UTF_8));
        GameServer server = new GameServer(0);
        IConfig.load(RuntimeEnvironment.getApplication());
        for (String host : new String[]{"api", "bulletin", "api_log", "ugcoin"})
            IConfig.settings.setProperty(host + "_host", server.url(host));
        JSONObject serverAnswers = answers.getJSONObject("server");
        for (Iterator<String> keys = serverAnswers.keys(); keys.hasNext(); ) {
            String key = keys.next();
            server.answer(key, serverAnswers.get(key).toString());
        }
        PlayBilling.setCatalogue(answers.getJSONObject("catalogue").toString());

        Activity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Intent started = shadowOf(startup).getNextStartedActivity();
        System.out.println("android -> " + startup.getClass().getSimpleName() + " started " + started.getComponent().getClassName()
                + (startup.isFinishing() ? " and finished" : ""));
        Activity main = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        Runnable settle = () -> {
            for (int i = 0; i < 40; i++) {
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    return;
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        };
        GameEngine.play(((MainActivity) main).mSdkHelper, Files.readAllLines(Path.of(System.getProperty("calls"))), settle,
                () -> ShadowDialog.getLatestDialog().getWindow().getDecorView(), server, System.out);
        server.stop();
    }
}
