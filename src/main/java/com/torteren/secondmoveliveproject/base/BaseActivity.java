/*
 * Gives every Java screen the same start. onCreate sets the layout when getLayoutId() is not 0,
 * then loads the current user's row into userDataBean, so a subclass can read it as soon as
 * super.onCreate returns. One LoadingDialog is made on the first showLoading and reused after
 * that, and onDestroy dismisses it. The permission helpers check first and ask only when the
 * permission is not granted yet. A false result therefore means the user's answer comes later,
 * through the screen's permission callback.
 */
package com.torteren.secondmoveliveproject.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DbManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;

/**
 * Base of the screens: sets the layout of getLayoutId() (none for 0), holds the current user's row of the local
 * user table, and shows a loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public UserDataBean userDataBean;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that returns 0 calls setContentView itself.
        if (getLayoutId() != 0) setContentView(getLayoutId());
        // The row is read again on every creation, so a recreated screen gets the user as stored
        // at that moment.
        userDataBean = DbManager.currentUser(this);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /** Dark (light true) or light status bar icons. */
    public void statusbar(boolean light) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Setting or masking only the light-status-bar bit keeps the other system UI flags the
        // window already had.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** A screen with its own light title row: dark status bar icons over it. */
    public void columnTitle() {
        statusbar(true);
    }

    public void showLoading() {
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    /** The loading dialog, for a job the text names. */
    public void showLoading(String text) {
        showLoading();
    }

    /** Whether the app may read the phone's pictures; if not, it asks for that and says false. */
    public boolean requestStoragePermission() {
        // From API 33 on, storage reads are granted per media type, so pictures need
        // READ_MEDIA_IMAGES. Below that, WRITE_EXTERNAL_STORAGE is asked for.
        return request(Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Whether the app may use the camera; if not, it asks for that and says false. */
    public boolean requestCameraPermission() {
        return request(Manifest.permission.CAMERA);
    }

    private boolean request(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) return true;
        // The answer arrives in onRequestPermissionsResult under request code 10, the same code
        // for storage and camera.
        ActivityCompat.requestPermissions(this, new String[]{permission}, 10);
        return false;
    }

    public void hideLoading() {
        // Does nothing when showLoading was never called.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the window goes away avoids Android's leaked-window error
        // for a dialog that is still showing.
        hideLoading();
        super.onDestroy();
    }
}
