// Stand-in for the runtime-permission helper the app calls under this name (not published): asks Android for
// a permission and hands back, once, whether it is granted.
package com.permissions.request;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

import java.util.UUID;

import io.reactivex.rxjava3.core.Observable;

public final class PermissionRequester {
    private final ComponentActivity activity;

    public PermissionRequester(ComponentActivity activity) {
        this.activity = activity;
    }

    /** true at once when the permission is held; otherwise Android asks the user, and the answer follows. */
    public Observable<Boolean> request(String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return Observable.just(true);
        }
        return Observable.create(emitter -> {
            ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register("permission-" + UUID.randomUUID(),
                    new ActivityResultContracts.RequestPermission(), granted -> {
                        launcher[0].unregister();
                        emitter.onNext(granted);
                        emitter.onComplete();
                    });
            launcher[0].launch(permission);
        });
    }
}
