package com.welnemex.stub;

import com.dranoro.txj.IBaseSdkHelper;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game engine (Unity running the game's Lua) that MainActivity hosts. It keeps
 * each message the app sends it for a reader, and plays the game's calls on the app's helper: one
 * line each, the IBaseSdkHelper method or common_fun_* name and its arguments, split by " | ".
 */
public class GameEngine {
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void receive(String function, String... args) {
        messages.add(function + "(" + String.join(", ", args) + ")");
    }

    /**
     * Prints the messages that the app sent while it started; then makes each call on the helper,
     * lets settle run the app's waiting work, and prints the call with what it returned, then each
     * message and each server request that it caused.
     */
    public static void play(IBaseSdkHelper helper, List<String> lines, Runnable settle, GameServer server, PrintStream out) throws Exception {
        for (String message : messages)
            out.println("  engine <- " + message);
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            String[] parts = line.split(" \\| ", -1);
            Method method = find(parts[0].trim(), parts.length - 1);
            Object[] args = new Object[parts.length - 1];
            for (int i = 0; i < args.length; i++)
                args[i] = method.getParameterTypes()[i] == int.class ? Integer.valueOf(parts[i + 1].trim()) : parts[i + 1];
            int sentBefore = messages.size();
            int requestsBefore = server.requests.size();
            Object result = method.invoke(helper, args);
            settle.run();
            out.println("game  -> " + line + (method.getReturnType() == void.class ? "" : "   returns: " + result));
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
