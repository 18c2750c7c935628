// Stand-in (see EasyHttp): the HTTP library's guard against a second tap that comes too soon.
package com.tencent.RxRetrofitHttp.utils;

import android.os.SystemClock;

public final class DoubleUtils {
    private static final long INTERVAL = 800;
    private static long lastTap = -INTERVAL;

    private DoubleUtils() {
    }

    /** Whether this tap came within the interval of the last one that counted. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTap < INTERVAL && now >= lastTap) return true;
        lastTap = now;
        return false;
    }
}
