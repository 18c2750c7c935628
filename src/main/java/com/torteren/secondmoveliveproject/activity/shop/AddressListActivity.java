/*
 * Shows the signed-in user's saved addresses and lets the user add, edit or delete them. initView
 * wraps a shared list in AddressAdapter and sets the callbacks. onResume posts the user id and, on
 * code 0, replaces the list with the returned data, so the list reloads whenever the user comes
 * back from AddAddressActivity. Adding opens AddAddressActivity in "ADD" mode, and editing opens
 * it in "update" mode with the tapped bean. Deleting asks the server first and changes the local
 * list only after it confirms.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.bean.AddressinfoBean;
import com.torteren.secondmoveliveproject.utils.AddressItemDecoration;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import www.linwg.org.lib.LCardView;

public class AddressListActivity extends BaseActivity {
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.no_data_container)
    FrameLayout noDataContainer;
    @BindView(R.id.text_add)
    TextView textAdd;
    @BindView(R.id.ll_bootom)
    LCardView llBootom;
    @BindView(R.id.recy_address)
    RecyclerView recyAddress;

    /**
     * The adapter holds this same list instance, so the code changes it in place and then calls
     * notify instead of replacing it.
     */
    private List<AddressinfoBean> mList;

    private AddressAdapter adapter;

    @OnClick(R.id.ll_bootom)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bootom:
                AddAddressActivity.start("ADD",new AddressinfoBean());
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onCreate runs before onResume, so mList and adapter already exist here. Errors are
        // ignored and the previous contents stay on screen.
        EasyHttp.post(BaseNetWorkAllApi.APP_ADD_ADDRESS)
                .params("userId",  userDataBean.userId+"")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) { }

                    @Override
                    public void onSuccess(String o) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(o);
                            if (jsonObject.optInt("code") == 0) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                Type type = new TypeToken<ArrayList<AddressinfoBean>>() {
                                }.getType();
                                // The whole list is cleared and refilled from the response, so
                                // addresses deleted or edited elsewhere are reflected. An empty
                                // array shows the no-data container.
                                List<AddressinfoBean> addressinfoBeans = new Gson().fromJson(data.toString(), type);

                                mList.clear();
                                mList.addAll(addressinfoBeans);
                                adapter.notifyDataSetChanged();
                                if (adapter.getItemCount() > 0) {
                                    noDataContainer.setVisibility(View.GONE);
                                } else {
                                    noDataContainer.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mList = new ArrayList<>();
        // The adapter is built around mList, which must not be reassigned later, or the adapter
        // would keep showing the old list.
        adapter = new AddressAdapter(mList);
        recyAddress.setLayoutManager(new LinearLayoutManager(this));
        recyAddress.setAdapter(adapter);
        recyAddress.addItemDecoration(new AddressItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_15)));
        adapter.listener = new AddressAdapter.OnItemClickListener() {
            @Override
            public void onEdit(AddressinfoBean addressinfoBean) {
                // Edit opens only when SDK_INT is above 21; on LOLLIPOP (21) and below the tap does nothing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    AddAddressActivity.start("update",addressinfoBean);
                }
            }

            // Tapping the item body does nothing; only the edit and delete actions act.
            @Override
            public void onItemClick(AddressinfoBean addressinfoBean) {

            }

            @Override
            public void onDelete(AddressinfoBean addressinfoBean) {
                // The request carries the user id and the bean's id, and the local list stays
                // unchanged until the callback below confirms.
                EasyHttp.post(BaseNetWorkAllApi.APP_DELETE_ADDRESS)
                        .params("userId", "" + userDataBean.userId)
                        .params("addressId", ""+addressinfoBean.getId())
                        .execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                            }

                            @Override
                            public void onSuccess(String o) {
                               // The item is removed locally only when the server says it
                               // deleted it (code 0). Removal matches by equals.
                               try {
                                   if (new JSONObject(o).optInt("code") != 0) return;
                               } catch (JSONException e) {
                                   return;
                               }
                               if (mList.contains(addressinfoBean)) {
                                   mList.remove(addressinfoBean);
                                   adapter.notifyDataSetChanged();
                               }
                            }
                        });

            }
        };
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }
}
