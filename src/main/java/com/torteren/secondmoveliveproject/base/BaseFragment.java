/*
 * Gives Java fragments a fixed setup. onCreateView inflates the subclass layout, binds its
 * annotated views with ButterKnife and loads the current user's row. onViewCreated then calls
 * initView and after it initData. Because binding happens before onViewCreated, initView can use
 * the bound fields directly.
 */
package com.torteren.secondmoveliveproject.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DbManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;

import butterknife.ButterKnife;

/**
 * Base of the Java fragments: inflates getLayoutId() and binds its views (ButterKnife), holds the current
 * user's row, then runs initView() and initData() once the subclass has its views.
 */
public abstract class BaseFragment extends Fragment {
    public UserDataBean userDataBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        userDataBean = DbManager.currentUser(requireContext());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * An optional hook that is empty by default, unlike initView, which every subclass must
     * supply.
     */
    public void initData() {
    }

    /** Hides the host screen's loading dialog. */
    public void hideLoading() {
        if (getActivity() instanceof BaseActivityNew) ((BaseActivityNew) getActivity()).hideLoading();
        else if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).hideLoading();
    }
}
