package com.welnemex.stub;

import android.view.View;
import android.widget.TextView;

import com.dranoro.txj.IBaseSdkHelper;
import com.welnemex.sdk.R;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * Stand-in for the game engine (Unity running the game's Lua) that MainActivity hosts. It keeps
 * each message the app sends it for a reader, and plays the game's calls on the app's helper: one
 * line each, the IBaseSdkHelper method or common_fun_* name and its arguments, split by " | ",
 * among the player's lines on the SDK's dialogs.
 */
public class GameEngine {
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void receive(String function, String... args) {
        messages.add(function + "(" + String.join(", ", args) + ")");
    }

    /**
     * Prints the messages that the app sent while it started; then plays each line, lets settle run
     * the app's waiting work, and prints the line (with what a call returned), then each message
     * and each server request that it caused. A game line is a call on the helper; a player line,
     * "player | type | <id name> | <text>" or "player | tap | <id name>", acts on the view of that
     * id on the screen that screen gives.
     */
    public static void play(IBaseSdkHelper helper, List<String> lines, Runnable settle, Supplier<View> screen, GameServer server,
                            PrintStream out) throws Exception {
        for (String message : messages)
            out.println("  engine <- " + message);
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            String[] parts = line.split(" \\| ", -1);
            int sentBefore = messages.size();
            int requestsBefore = server.requests.size();
            String played;
            if (parts[0].trim().equals("player")) {
                View view = screen.get().findViewById(R.id.class.getField(parts[2].trim()).getInt(null));
                if (parts[1].trim().equals("type"))
                    ((TextView) view).setText(parts[3]);
                else
                    view.performClick();
                played = "player -> " + line.substring(line.indexOf('|') + 2);
            } else {
                Method method = find(parts[0].trim(), parts.length - 1);
                Object[] args = new Object[parts.length - 1];
                for (int i = 0; i < args.length; i++)
                    args[i] = method.getParameterTypes()[i] == int.class ? Integer.valueOf(parts[i + 1].trim()) : parts[i + 1];
                Object result = method.invoke(helper, args);
                played = "game  -> " + line + (method.getReturnType() == void.class ? "" : "   returns: " + result);
            }
            settle.run();
            out.println(played);
            for (String message : messages.subList(sentBefore, messages.size()))
                out.println("  engine <- " + message);
            for (GameServer.Request request : server.requests.subList(requestsBefore, server.requests.size()))
                out.println("  server <- " + request.path + " " + request.query + " " + request.fields);
        }
    }

    private static Method find(String name, int argCount) throws NoSuchMethodException {
        for (Method method : IBaseSdkHelper.class.getMethods())
            if (method.getName().equals(name) && method.getParameterCount() == argCount)
                return method;
        throw new NoSuchMethodException(name + " with " + argCount + " arguments");
    }
}
