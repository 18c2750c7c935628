// Stand-in for the IM UI kit's toast helper (com.tencent.qcloudnew.tim.uikit.utils): shows the text in a Toast.
package com.tencent.qcloudnew.tim.uikit.utils;

import android.app.ActivityThread;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void toastShortMessage(String message) {
        // Shown on the calling thread; the kit's ToastUtil posts to the main thread.
        Toast.makeText(ActivityThread.currentApplication(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLongMessage(String message) {
        Toast.makeText(ActivityThread.currentApplication(), message, Toast.LENGTH_LONG).show();
    }
}
