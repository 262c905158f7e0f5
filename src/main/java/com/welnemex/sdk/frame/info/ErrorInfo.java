package com.welnemex.sdk.frame.info;

/**
 * Why a request or action failed: the server's message or the local reason.
 */
public class ErrorInfo {
    private final String msg;

    public ErrorInfo(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return msg;
    }
}
