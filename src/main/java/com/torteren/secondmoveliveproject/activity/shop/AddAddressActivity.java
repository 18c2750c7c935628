/*
 * Lets the user create a shipping address or edit an existing one, then posts it to the server.
 * start() opens the screen with a "type" extra; when that is "update", the passed bean fills the
 * form and its id is sent along. initView parses the bundled city.json, and a background thread
 * turns it into three parallel lists that the region picker needs: provinces, cities per province,
 * and districts per city. The thread then signals the main-thread Handler, which unlocks the
 * picker. Picking a region stores three ids and the joined area text, and tapping the bottom card
 * checks the form and posts every field.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.AddressinfoBean;
import com.torteren.secondmoveliveproject.bean.CityinfoBean;
import com.torteren.secondmoveliveproject.utils.JsonFileReader;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.linwg.org.lib.LCardView;

public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.text_add)
    TextView text_add;
    @BindView(R.id.ll_bootom)
    LCardView llBootom;
    @BindView(R.id.edit_Receiver)
    EditText editReceiver;
    @BindView(R.id.edit_telphone)
    EditText editTelphone;

    /**
     * Handles the region picker button and the bottom submit card; ButterKnife routes both ids
     * here through the binding class.
     */
    @OnClick({R.id.ll_bootom, R.id.choose_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_city:
               // Until the background build has finished (message 2) the lists are incomplete.
               if (!citiesLoaded) break;
               // The picker reports three indexes: options1 into provinces, option2 into that
               // province's cities, and options3 into that city's districts. Each is read back
               // from the same lists that were handed to setPicker.
               OptionsPickerView pvOptions = new OptionsPickerBuilder(AddAddressActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String province = provinces.size() > 0 ?
                                provinces.get(options1).getPickerViewText()
                                : "";

                        String city = (cities.size() > 0
                                && cities.get(options1).size() > 0) ?
                                cities.get(options1).get(option2).getText()
                                : "";

                        // The guard checks cities.size() but indexes districts. This holds because
                        // the loader adds one entry to each list per province, so both always have
                        // the same length.
                        String district = (cities.size() > 0
                                && districts.get(options1).size() > 0
                                && districts.get(options1).get(option2).size() > 0) ?
                                districts.get(options1).get(option2).get(options3).getText()
                                : "";

                        // These ids replace the defaults declared below and are what the submit
                        // request sends, so the area text and the ids always come from the same
                        // selection.
                        provinceId = provinces.size() > 0 ?  String.valueOf(provinces.get(options1).getValue()) : "";

                        cityId = (cities.size() > 0
                                && cities.get(options1).size() > 0) ?
                                String.valueOf(cities.get(options1).get(option2).getValue())
                                : "";

                        townId = (cities.size() > 0
                                && districts.get(options1).size() > 0
                                && districts.get(options1).get(option2).size() > 0) ?
                                String.valueOf(districts.get(options1).get(option2).get(options3).getValue())
                                : "";

                        // The parts are joined with no separator. For example "A" + "B" + "C"
                        // gives "ABC", and an empty part simply drops out.
                        fullArea = province + city + district;
                        edit_address.setText(fullArea);
                    }
                }).setTitleText("城市选择")
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(getResources().getColor(R.color.textColor))
                        .setCancelColor(getResources().getColor(R.color.textColor))
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .build();
                // The picker takes the lists as they are at this moment, which is once the
                // background build has finished.
                pvOptions.setPicker(provinces,cities,districts);
                pvOptions.show();
                break;
            case R.id.ll_bootom:
                // The fields are re-read from the views on every tap, so the values pre-filled in
                // update mode are only defaults the user may have edited.
                receiver = editReceiver.getText().toString();
                mobile = editTelphone.getText().toString();
                detailAddress = editIndoaddress.getText().toString();
                // The checks run in this order and the first empty field shows its toast and
                // stops. The region is never checked, because the ids always hold either the
                // defaults or a picked value.
                if (TextUtils.isEmpty(receiver)) {
                    ToastUtil.toastShortMessage("请输入收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.toastShortMessage("请输入收货人手机号");
                    return;
                }

                if (TextUtils.isEmpty(detailAddress)) {
                    ToastUtil.toastShortMessage("请输入收货人详细地址");
                    return;
                }

                showLoading();
                // status is "1" when the checkbox is ticked and "2" otherwise, as kept by the
                // listener in initView.
                Map<String, String> params = new HashMap();
                params.put("access_token", userDataBean.token);
                params.put("receiver", receiver);
                params.put("address", detailAddress);
                params.put("mobile", mobile);
                params.put("provinceId", provinceId);
                params.put("cityId", cityId);
                params.put("townId", townId);
                params.put("status", status);
                // start() always puts a "type" extra. Only "update" adds the id, so the server can
                // tell an edit from a new address.
                if (getIntent().getStringExtra("type").equals("update")) {
                    params.put("id", id);
                }

                EasyHttp.post(BaseNetWorkAllApi.APP_ADD_ADDRESS)
                        .params(params)
                        .execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                hideLoading();
                                ToastUtil.toastShortMessage(e.getMessage());
                            }

                            @Override
                            public void onSuccess(String o) {
                                hideLoading();
                                JSONObject jsonObject = null;
                                try {
                                    // The screen closes only when the response code is 0. Any
                                    // other code leaves the form open with no message, and a body
                                    // that is not JSON is only logged.
                                    jsonObject = new JSONObject(o);
                                    if (jsonObject.optInt("code") == 0) {
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initView, which reads the bound checkbox and text fields
        // right away.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * These three lists are filled in parallel, one entry per province. For province x,
     * cities.get(x) holds its cities, and districts.get(x).get(c) holds the districts of city c.
     */
    List<CityinfoBean> provinces = new ArrayList<>();
    ArrayList<ArrayList<CityinfoBean>> cities = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<CityinfoBean>>> districts = new ArrayList<>();
    /**
     * Whether this screen's lists are complete. Only message 2 sets it.
     */
    private boolean citiesLoaded = false;
    private Thread loadThread;
    // Message 2 is sent once the city lists for the picker have been built
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    citiesLoaded=true;
                    break;
            }
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }


    @Override
    public void initView() {
        // Unticked maps to "2", which matches the field's default, so an untouched checkbox sends
        // "2".
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    status = "1";
                } else {
                    status = "2";
                }
            }
        });
        // Update mode copies the bean into both the fields and the views. The region ids come from
        // the bean, so a resubmit without opening the picker keeps the stored region.
        if (getIntent().getStringExtra("type").equals("update")) {
            text_add.setText("修改信息");
            AddressinfoBean addressinfoBean = (AddressinfoBean) getIntent().getSerializableExtra("bean");
            receiver = addressinfoBean.getReceiver();
            mobile = addressinfoBean.getMobile();
            detailAddress = addressinfoBean.getAddress();
            provinceId = addressinfoBean.getProvinceId()+"";
            cityId = addressinfoBean.getCityId() + "";
            townId = addressinfoBean.getTownId() + "";
            // setChecked(true) fires the listener above and sets status to "1". setChecked(false)
            // on a box that is already unchecked fires nothing, so status keeps its "2".
            if (addressinfoBean.getStatus() == 1) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }
            editReceiver.setText(receiver);
            editTelphone.setText(mobile);
            editIndoaddress.setText(detailAddress);
            fullArea = addressinfoBean.getProvince().getName() + addressinfoBean.getCity().getName() + addressinfoBean.getTown().getName();
            id = addressinfoBean.getId() + "";
            edit_address.setText(fullArea);
        }
        // The JSON is read and parsed on the main thread. Only the copying into the picker lists
        // runs on the background thread.
        String json = JsonFileReader.getJson("city.json", this);
        Type type = new TypeToken<List<CityinfoBean>>() {
        }.getType();
        List<CityinfoBean> list = new Gson().fromJson(json, type);
        // The null check lets initView start at most one loader per activity instance, so the
        // lists are not filled twice.
        if (loadThread == null) {
            // Builds the province, city and district lists for the picker off the main thread
            loadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    provinces.addAll(list);
                    for (int x = 0; x < provinces.size(); x++) {
                        ArrayList<CityinfoBean> cityList = new ArrayList<>();
                        ArrayList<ArrayList<CityinfoBean>> cityAreaLists = new ArrayList<>();

                        // Each city keeps its position c in cityList, and its district list is
                        // added at the same position in cityAreaLists, which keeps the option2 and
                        // options3 indexes aligned.
                        for (int c = 0; c < provinces.get(x).getList().size(); c++) {
                            cityList.add(provinces.get(x).getList().get(c));
                            ArrayList<CityinfoBean> cityArea = new ArrayList<>();
                            cityArea.addAll(provinces.get(x).getList().get(c).getList());
                            cityAreaLists.add(cityArea);
                        }

                        // A province with no cities gets a single placeholder bean that has only
                        // its text set, so option2 still has a row to point at.
                        if (cityList.size() == 0) {
                            CityinfoBean cityinfoBean = new CityinfoBean();
                            cityinfoBean.setText("辖区");
                            cityList.add(cityinfoBean);
                        }
                        // With no cities, the placeholder list itself is used as the district
                        // list. A city-less province therefore gives cities[x] = [placeholder] and
                        // districts[x] = [[placeholder]].
                        if (cityAreaLists.size() == 0) {
                            cityAreaLists.add(cityList);
                        }


                        cities.add(cityList);

                        districts.add(cityAreaLists);
                    }
                    mHandler.sendEmptyMessage(2);
                }
            });
            loadThread.start();
        }
    }

    /**
     * Starts the screen from the application context, which Android only allows with
     * FLAG_ACTIVITY_NEW_TASK. The bean is read only when type is "update".
     */
    public static void start(String type, AddressinfoBean addressinfoBean) {
        Intent i = new Intent(BaseAppLication.getAppContext(), AddAddressActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("type", type);
        i.putExtra("bean", addressinfoBean);
        BaseAppLication.getAppContext().startActivity(i);
    }

    @Override
    public void initData() {
        mHandler.sendEmptyMessage(1);
    }

    private String receiver;
    private String mobile;
    private String detailAddress;
    /**
     * These ids are sent as they are if the user never opens the picker on a new address.
     */
    String provinceId="110000";
    String cityId="110100";
    String townId="110101";
    String fullArea;
    @BindView(R.id.edit_address)
    TextView edit_address;
    private String status = "2";
    /**
     * Stays null for a new address; only update mode fills it.
     */
    private String id = null;
    @BindView(R.id.edit_indoaddress)
    EditText editIndoaddress;
}
