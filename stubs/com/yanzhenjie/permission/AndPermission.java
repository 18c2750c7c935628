// Stand-in for AndPermission (not served): asks Android for runtime permissions; onGranted runs when all are
// held (at once when they already are), onDenied with the ones refused.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AndPermission {
    private AndPermission() {
    }

    /**
     * Takes only a ComponentActivity, whose result registry carries the request; AndPermission
     * also takes a Context or Fragment.
     */
    public static Request with(ComponentActivity activity) {
        return new Request(activity);
    }

    /** Whether the user refused a permission for good (Android no longer asks). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> permissions) {
        for (String p : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) return true;
        }
        return false;
    }

    /** The app's page in the phone's settings, where permissions are given. */
    public static Setting permissionSetting(Activity activity) {
        return new Setting(activity);
    }

    public static final class Request {
        private final ComponentActivity activity;
        private final List<String> permissions = new ArrayList<>();
        private Action granted;
        private Action denied;

        Request(ComponentActivity activity) {
            this.activity = activity;
        }

        public Request permission(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public Request onGranted(Action action) {
            granted = action;
            return this;
        }

        public Request onDenied(Action action) {
            denied = action;
            return this;
        }

        public void start() {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
            if (missing.isEmpty()) {
                if (granted != null) granted.onAction(permissions);
                return;
            }
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register("permissions-" + UUID.randomUUID(),
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        List<String> refused = new ArrayList<>();
                        for (Map.Entry<String, Boolean> e : result.entrySet()) if (!e.getValue()) refused.add(e.getKey());
                        if (refused.isEmpty()) {
                            if (granted != null) granted.onAction(permissions);
                        } else if (denied != null) {
                            denied.onAction(refused);
                        }
                    });
            launcher[0].launch(missing.toArray(new String[0]));
        }
    }

    public static final class Setting {
        private final Activity activity;

        Setting(Activity activity) {
            this.activity = activity;
        }

        public void execute() {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
