/*
 * Shows one category's goods in a two-column staggered grid and loads further pages on demand.
 * initView reads the category id from the arguments, builds the adapter around a list that only
 * grows, and requests page 0. Each load-more raises currentPage and requests that page. Successful
 * pages are appended to the list; failed requests roll the counter back so the same page is asked
 * for again. onDestroyView releases the ButterKnife binding made in onCreateView.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.GoodsinfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.load_failure)
    LinearLayout loadFailure;
    @BindView(R.id.btn_reload)
    TextView btnReload;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.no_data_container)
    FrameLayout noDataContainer;

    Unbinder unbinder;

    /**
     * Read from the "param1" argument and sent as gcId. It stays null when the fragment has no
     * arguments.
     */
    private String categoryId;
    private int listType;

    private ArrayList<GoodsinfoBean> list;
    private CommodityAdapter adapter;

    /**
     * Zero-based page counter. It is shared between the load-more listener, which increments it,
     * and the error path, which resets it.
     */
    int currentPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can clear these view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void initView() {
        if (getArguments() != null) {
            categoryId = getArguments().getString("param1");
            listType = getArguments().getInt("param2");
        }

        list = new ArrayList<>();
        adapter = new CommodityAdapter(list);
        recyclerView.addItemDecoration(new SpaceDecoration());
        // Two columns in a vertical staggered grid. Nested scrolling is turned off below so that a
        // parent scroll container drives the scrolling.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout.resetNoMoreData();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                currentPage++;
                loadGoods(currentPage);
            }

        });

        // The first request uses page 0. Later pages come only from load-more, which increments
        // the counter before calling loadGoods.
        loadGoods(currentPage);
    }

    final class SpaceDecoration extends RecyclerView.ItemDecoration {

        public SpaceDecoration() {
            super();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item gets the same dp_10 offset on its left and bottom. Top and right keep
            // what the base class sets.
            outRect.bottom = outRect.left = getResources().getDimensionPixelSize(R.dimen.dp_10);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_refresh_default;
    }


    /**
     * The currentPage parameter shadows the field, so the callbacks below see the page this
     * request asked for, not whatever the field holds later.
     */
    final void loadGoods(int currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("gcId", categoryId);
        params.put("currentPage", String.valueOf(currentPage));
        EasyHttp.post(BaseNetWorkAllApi.APP_GOODSLIST)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // The page that failed is asked for again by the next load-more.
                        CommodityListFragment.this.currentPage = currentPage - 1;
                    }

                    @Override
                    public void onSuccess(String o) {

                        // Both indicators close after a 1000 ms delay. Load-more is marked
                        // successful with more data still possible, so even an empty page leaves
                        // load-more available.
                        refreshLayout.finishRefresh(1000);
                        refreshLayout.finishLoadMore(1000,true,false);
                        try {
                            JSONObject jsonObject = new JSONObject(o);
                            int code = jsonObject.optInt("code");
                            // A non-zero code only shows the empty-state container; items already
                            // in the list stay.
                            if (code != 0)
                                noDataContainer.setVisibility(View.VISIBLE);
                            else {
                                ArrayList<GoodsinfoBean> goods = new Gson().fromJson(jsonObject.optJSONArray("data").toString(),
                                        new TypeToken<ArrayList<GoodsinfoBean>>() { }.getType());
                                // Pages are appended and never cleared, so the grid holds every
                                // page loaded so far in request order.
                                list.addAll(goods);
                                adapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
