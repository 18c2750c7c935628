package com.torteren.secondmoveliveproject.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DbManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;

/**
 * Base of the Java screens: sets the layout of getLayoutId(), holds the current user's row of the local
 * user table, and shows a loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public UserDataBean userDataBean;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        userDataBean = DbManager.currentUser(this);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /** Dark (light true) or light status bar icons. */
    public void statusbar(boolean light) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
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

    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
