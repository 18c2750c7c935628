/*
 * Shows a short toast through the application context, so callers need no Activity of their own;
 * show is only another name for showToast.
 */
package com.torteren.secondmoveliveproject.utils;

import android.widget.Toast;

import com.torteren.secondmoveliveproject.base.BaseAppLication;

/** Short toasts from anywhere in the app. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(String text) {
        Toast.makeText(BaseAppLication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        showToast(text);
    }
}
