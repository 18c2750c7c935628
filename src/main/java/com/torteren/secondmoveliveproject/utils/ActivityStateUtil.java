/*
 * Checks an activity before doing work that needs it alive.
 */
package com.torteren.secondmoveliveproject.utils;

import android.app.Activity;

/** Whether a screen can still take actions. */
public final class ActivityStateUtil {
    private ActivityStateUtil() {
    }

    /** True when the screen is closing or closed, so nothing should be opened from it. */
    public static boolean isBlocked(Activity activity) {
        // Null is tested first, so the other calls never run on a null activity.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
