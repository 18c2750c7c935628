// Stand-in for the Aliyun player (see AliPlayer): what went wrong.
package com.aliyun.player.bean;

/**
 * Carries only a message; the real ErrorInfo also reports an error code.
 */
public class ErrorInfo {
    private final String msg;

    public ErrorInfo(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
