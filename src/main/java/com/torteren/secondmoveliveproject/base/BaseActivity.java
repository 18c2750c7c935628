package com.torteren.secondmoveliveproject.base;

import android.os.Bundle;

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
