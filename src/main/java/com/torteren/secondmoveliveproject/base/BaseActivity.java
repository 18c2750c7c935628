package com.torteren.secondmoveliveproject.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DbManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;

import java.util.List;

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
        List<UserDataBean> users = DbManager.getDaoSession(this, "USER_DATA_BEAN").userDataBeanDao.queryBuilder()
                .where(UserDataBeanDao.Properties.States.eq(1)).list();
        userDataBean = users.isEmpty() ? new UserDataBean() : users.get(0);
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
