/*
 * Diamond recharge screen: each onResume fetches the package list, balance and recharge ratio,
 * fills jewelList and refreshes the adapter. The selected row writes its price into
 * et_money_shuru, and the text watcher on that field moves selectedIndex back as the user types.
 * The confirm button checks amount, payment method and agreement in that order. WeChat goes
 * through RechargePresenter, whose h5PayResult observer opens the returned page; Alipay posts an
 * order, runs PayTask on a worker thread and hands the result to mHandler on the main thread.
 * selectedIndex, id, rechargeRatio and payType are shared by the adapter, the watcher and the
 * click handlers.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.VideoLiveRoomAudienceActivity;
import com.torteren.secondmoveliveproject.activity.VideoLiveRoomMasterActivity;
import com.torteren.secondmoveliveproject.activity.VoiceRoomMasterActivity;
import com.torteren.secondmoveliveproject.activity.VoiceRoomNewAudienceActivity;
import com.torteren.secondmoveliveproject.activity.home.WebViewActivity;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.AlipayDataBean;
import com.torteren.secondmoveliveproject.bean.H5WXPayBean;
import com.torteren.secondmoveliveproject.bean.JewelListDataBean;
import com.torteren.secondmoveliveproject.bean.WXPayBean;
import com.torteren.secondmoveliveproject.bean.WrapperBean;
import com.torteren.secondmoveliveproject.bean.WxPayEvent;
import com.torteren.secondmoveliveproject.viewmodel.RechargePresenter;
import com.torteren.secondmoveliveproject.utils.NumberUtils;
import com.torteren.secondmoveliveproject.utils.PayResult;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.WxPayHelper;
import com.spg.common.CommonConfig;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivityCSSJ extends BaseActivity {


    @BindView(R.id.recy_money_view)
    RecyclerView recy_money_view;
    BaseRecyclerAdapter baseRVAdapter;
    @BindView(com.xjaw.lkjs.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_zhuanshiAll)
    TextView tv_zhuanshiAll;
    @BindView(R.id.et_money_shuru)
    TextView et_money_shuru;

    @BindView(R.id.iv_weixinzhifu)
    ImageView iv_weixinzhifu;
    @BindView(R.id.iv_zhifubaozhifu)
    ImageView iv_zhifubaozhifu;
    @BindView(R.id.tv_chongzhiBL)
    TextView tv_chongzhiBL;

    @BindView(R.id.chckBox)
    CheckBox chckBox;

    @BindView(R.id.tv_zhuanshi)
    TextView tv_zhuanshi;



    /**
     * Index into jewelList of the highlighted package; -1 means none. It resets to 0 when the
     * amount field is cleared.
     */
    int selectedIndex = 0;//默认选择
    /**
     * 1 is Alipay and 2 is WeChat. initData calls ll_zhifubao, so after start-up this is never 0
     * again.
     */
    int payType = 0;//默认为未选中


    /**
     * onResume refills this list in place (clear, then addAll) rather than replacing it, and
     * onBind reads it by position.
     */
    List<JewelListDataBean.DataBean.ListBean> jewelList = new ArrayList<>();
    /**
     * Diamonds per unit of money, parsed from the server reply. It stays 0 until the list loads,
     * so an amount typed before then shows 0 diamonds.
     */
    int rechargeRatio = 0;  //当前的充值比例


    /**
     * The identity extra picks which room activity returnToRoom reopens; it may be null.
     */
    private String identity;//语音直播间身份  观众/主播


    WxPayHelper payHelper;
    /**
     * Package id sent with every order. onResume sets it to the first package and onBind
     * overwrites it with the selected one; typing an amount that deselects the row leaves the last
     * value in place.
     */
    public String id;

    String balance;//余额


    private RechargePresenter rechargePresenter;
    //支付宝支付回调
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    // msg.obj is the map returned by payV2 in tv_queding's pay thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Log.e("===支付成功===", "==");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Log.e("===支付失败===", "==" + payResult.toString());
                        // Only failure is shown to the user; success is just logged.
                        ToastUtil.toastLongMessage("支付失败");
                    }
                    break;

            }
        }
    };


    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        butterknife.ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initData() {

        // When the agreement check is not required, the box starts ticked, so the check in
        // tv_queding passes.
        if (!CommonConfig.requireAgreementCheck) {
            chckBox.setChecked(true);
        }
        tv_title.setText("充值");
        identity = getIntent().getStringExtra("identity");

        payHelper = new WxPayHelper(this);
        // Alipay is made the default by calling its click handler, which sets payType and the icon
        // states. The views are bound first, in onCreate.
        ll_zhifubao();
        rechargePresenter = new RechargePresenter();
        // The observer is tied to this activity's lifecycle. Code 0 with a non-empty mwebUrl opens
        // that URL through ACTION_VIEW; code 0 without a URL does nothing, and any other code
        // shows the server msg.
        rechargePresenter.h5PayResult.observe(this, new Observer<WrapperBean<H5WXPayBean>>() {
            @Override
            public void onChanged(WrapperBean<H5WXPayBean> h5WXPayBeanWrapperBean) {
                if (h5WXPayBeanWrapperBean.code == 0) {
                    if (h5WXPayBeanWrapperBean.data != null && !TextUtils.isEmpty(h5WXPayBeanWrapperBean.data.mwebUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(h5WXPayBeanWrapperBean.data.mwebUrl));
                        startActivity(intent);
                    }

                } else {
                    ToastUtils.showToast(h5WXPayBeanWrapperBean.msg);
                }
            }
        });

    }

    @Override
    public void initView() {
        statusbar(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_money_view.setLayoutManager(linearLayoutManager);
        baseRVAdapter = new BaseRecyclerAdapter(this, jewelList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {

                TextView tv_zhuanshiNum = (TextView) holder.getTextView(R.id.tv_zhuanshiNum);
                TextView tv_money = (TextView) holder.getTextView(R.id.tv_money);
                LinearLayout ll_money_item = (LinearLayout) holder.getView(R.id.ll_money_item);
                //赠送钻石

                TextView tv_text_song = (TextView) holder.getTextView(R.id.tv_text_song);

                // getGive is the bonus diamonds shown under each package.
                tv_text_song.setText("送" + jewelList.get(position).getGive() + "钻石");

                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                tv_zhuanshiNum.setText(jewelList.get(position).getDiamonds() + " ");
                String moneyStr = jewelList.get(position).getName();

                //去除末尾的字符
                tv_money.setText("¥ " + moneyStr.substring(0, moneyStr.length() - 1));

                if (selectedIndex == position) {
                    ll_money_item.setBackground(getResources().getDrawable(R.drawable.purify_active_recharge_cssj));
                } else {
                    ll_money_item.setBackground(getResources().getDrawable(R.drawable.purify_recharge_cssj));
                }
                // The listener is set again on every bind so that it captures this row's position.
                ll_money_item.setOnClickListener((view) -> {
                    selectMoney(position, view);
                });

                // Order matters here: setting et_money_shuru fires afterTextChanged, which writes
                // amount × ratio into tv_zhuanshiAll. The line after then overwrites that label
                // with "diamonds + give".
                if (selectedIndex == position) {


                    // "#.#" keeps at most one decimal and drops a trailing zero, e.g. 30.0 shows
                    // as "30" and 6.5 as "6.5".
                    String moneyValue = decimalFormat.format(jewelList.get(selectedIndex).getMoney());

                    et_money_shuru.setText(moneyValue);//充值金额

                    id = jewelList.get(selectedIndex).getId() + "";

                    tv_zhuanshiAll.setText(jewelList.get(selectedIndex).getDiamonds() + " + " + jewelList.get(selectedIndex).getGive());//钻石


                }
            }

            private void selectMoney(int itemPosition, View v) {

                // Rebinding every row moves the highlight; the newly selected row's bind then
                // writes its price, id and diamonds.
                selectedIndex = itemPosition;
                notifyDataSetChanged();
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_recharge_money_item;
            }
        };

        recy_money_view.setAdapter(baseRVAdapter);


        et_money_shuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                }

            }

            /**
             * afterTextChanged是在editText内容改变之后调用
             */
            @Override
            public void afterTextChanged(Editable s) {

                // An empty field re-selects the first package. The rebind then writes that
                // package's price back into the field, so the field does not stay empty once the
                // list has loaded.
                if (s.toString().length()==0){
                    selectedIndex = 0;
                    // The refresh is posted to a later main-loop pass because this watcher can
                    // fire from inside onBind, and RecyclerView rejects notifyDataSetChanged while
                    // it is computing a layout.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            baseRVAdapter.notifyDataSetChanged();

                        }
                    });

                    return;
                }
                // A lone decimal point is no amount yet.
                if (s.toString().equals(".")) return;
                // Typing less than the selected package's price clears the selection. An equal or
                // larger amount keeps it. Before the packages have loaded there is none to compare.
                if (selectedIndex >= 0 && selectedIndex < jewelList.size()
                        && jewelList.get(selectedIndex).getMoney() > Double.parseDouble(s.toString())) {
                    selectedIndex = -1;//-1为没有选项
                    // Deferred for the same reason as the refresh above.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            baseRVAdapter.notifyDataSetChanged();

                        }
                    });

                }
                // Diamonds are the typed amount × ratio, truncated by the cast, e.g. 6.5 × 10 =
                // 65.
                long moneyValue = (long) (Double.parseDouble(et_money_shuru.getText().toString()) * rechargeRatio);

                tv_zhuanshiAll.setText(String.valueOf(moneyValue));


            }
        });


    }


    /**
     * The back arrow and the system back key both go through returnToRoom.
     */
    @OnClick({com.xjaw.lkjs.R.id.rl_back})
    public void rl_back() {

        returnToRoom();
    }

    /**
     * Opens the recharge agreement in the in-app WebViewActivity.
     */
    @OnClick({R.id.tv_accept})
    public void tv_accept() {

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", BaseNetWorkAllApi.HTML_VIP_AGREEMENT);
        intent.putExtra("title", "充值协议");
        startActivity(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not finish the
        // activity a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            returnToRoom();

            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * 返回直播间并关闭当前页面
     */
    private void returnToRoom() {


        // The four known identity values each reopen their room activity. Null or any other value
        // only finishes this screen.
        if (identity != null) {
            if (identity.equals("audience")) {

                Intent intent = new Intent(RechargeActivityCSSJ.this, VoiceRoomNewAudienceActivity.class);

                startActivity(intent);

            } else if (identity.equals("master")) {

                Intent intent = new Intent(RechargeActivityCSSJ.this, VoiceRoomMasterActivity.class);

                startActivity(intent);

            } else if (identity.equals("VideoAudience")) {

                Intent intent = new Intent(RechargeActivityCSSJ.this, VideoLiveRoomAudienceActivity.class);

                startActivity(intent);
            } else if (identity.equals("VideoMaster")) {
                startActivity(new Intent(RechargeActivityCSSJ.this, VideoLiveRoomMasterActivity.class));
            }


        }


        // finish runs in every case, after any room activity has been started.
        finish();
    }


    @OnClick({R.id.ll_weixin})
    public void ll_weixin() {

        //微信支付

        payType = 2;//微信支付

        // Exactly one of the two icons is selected, matching payType.
        iv_weixinzhifu.setSelected(true);
        iv_zhifubaozhifu.setSelected(false);
    }

    @OnClick({R.id.ll_zhifubao})
    public void ll_zhifubao() {

        payType = 1;//支付宝支付

        iv_weixinzhifu.setSelected(false);
        iv_zhifubaozhifu.setSelected(true);
    }


    @OnClick({R.id.tv_queding})
    public void tv_queding() {

        // The checks run in order and stop at the first failure: amount, then payment method, then
        // agreement.
        if (TextUtils.isEmpty(et_money_shuru.getText().toString())) {
            //没有输入金额
            ToastUtil.toastLongMessage("请输入充值金额");
            return;
        }

        if (payType == 0) {
            ToastUtil.toastLongMessage("请选择支付方式");
            return;
        }
        if (!chckBox.isChecked()) {
            ToastUtils.showToast("请先勾选用户和隐私协议");
            return;
        }

        if (payType == 2) {

            // The WeChat result comes back through the h5PayResult observer registered in
            // initData, not through this method.
            rechargePresenter.requestH5WxPay(id, et_money_shuru.getText().toString());
            return;
        }

        // The order request carries the package id and the typed amount as entered.
        HttpParams params = new HttpParams();
        String loadUrl = null;//加载的地址
        if (payType == 2) {//微信支付
            loadUrl = BaseNetWorkAllApi.APP_diamondRecharge;
        } else if (payType == 1) {//支付宝支付
            loadUrl = BaseNetWorkAllApi.APP_alipay_diamondRecharge;
        }
        params.put("id", id);
        params.put("money", et_money_shuru.getText().toString());

        StringBuilder LogBuilder = new StringBuilder();
        LogBuilder.append(payType).append("==").append(params.toString());
        // The loading indicator is hidden in both onSuccess and onError.
        showLoading();
        EasyHttp.post(loadUrl)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        hideLoading();
                        StringBuilder LogBuilder = new StringBuilder();
                        LogBuilder.append(t).append("==");
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            // Code 0 means the order was created; otherwise the server msg is
                            // shown.
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();

                                //微信
                                if (payType == 2) {
                                    WXPayBean wxPayBean = gson.fromJson(t, WXPayBean.class);
                                    payHelper.pay("" + wxPayBean.getData().getPartnerid(),
                                            "" + wxPayBean.getData().getPrepayid(),
                                            "" + wxPayBean.getData().getPackageX(),
                                            "" + wxPayBean.getData().getNoncestr(),
                                            "" + wxPayBean.getData().getTimestamp(),
                                            "" + wxPayBean.getData().getSign());

                                } else if (payType == 1) {
                                    // For Alipay, the reply's msg field carries the order string
                                    // passed to payV2.
                                    AlipayDataBean alipayDataBean = gson.fromJson(t, AlipayDataBean.class);

                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // payV2 blocks until the pay UI closes, hence the
                                            // separate thread. true asks the SDK to show its own
                                            // loading view.
                                            PayTask alipay = new PayTask(RechargeActivityCSSJ.this);
                                            Map<String, String> result = alipay.payV2(alipayDataBean.getMsg() + "", true);
                                            // The result goes back through mHandler with what
                                            // 10001, so PayResult is handled on the main thread.
                                            Message msg = new Message();
                                            msg.what = 10001;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    // 必须异步调用
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }

                            } else {
                                ToastUtils.showToast(String.valueOf(jsonObject.getString("msg")));
                            }
                        } catch (Exception e) {
                            // Any JSON or mapping failure is only printed, and the user sees
                            // nothing.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        StringBuilder LogBuilder = new StringBuilder();
                        LogBuilder.append(e.getMessage()).append("==");
                        hideLoading();
                    }
                });
    }


    /**
     * Receives WeChat pay results on the main thread and only logs them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WxPayEvent(WxPayEvent event) {

        Log.e("====WxPayEvent==", event.isResult() + "===");

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_cssj;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is fetched on every resume, so the balance is refreshed after returning from a
        // payment app.
        EasyHttp.post(BaseNetWorkAllApi.APP_getRechargeAmountList)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                JewelListDataBean jewelListDataBean = gson.fromJson(t, JewelListDataBean.class);
                                List<JewelListDataBean.DataBean.ListBean> list = jewelListDataBean.getData().getList();
                                jewelList.clear();
                                jewelList.addAll(list);

                                // The id defaults to the first package; the rebind below replaces
                                // it with the selected package's id.
                                id = jewelList.get(0).getId() + "";
                                DecimalFormat df = new DecimalFormat("0.00");
                                // The same formatted text is shown in the ratio label and parsed
                                // as an int ratio.
                                String ratioStr = NumberUtils.format(jewelListDataBean.getData().getRechargeRatio() + "");
                                rechargeRatio = Integer.parseInt(ratioStr);


                                balance = jewelListDataBean.getData().getYue();


                                tv_zhuanshi.setText(balance + "");//用户钻石余额


                                tv_chongzhiBL.setText("充值比例 1：" + ratioStr);

                                // A typed amount that matches no package (-1) stays as typed.
                                if (selectedIndex >= 0) {
                                // Writing the price fires the text watcher. The next line sets the
                                // label to price × ratio with two decimals, e.g. 6 × 10 gives
                                // "60.00", until the rebind shows "diamonds + give".
                                String moneyValue = NumberUtils.format(jewelList.get(selectedIndex).getMoney() + "");

                                et_money_shuru.setText(moneyValue);

                                tv_zhuanshiAll.setText(df.format(jewelList.get(selectedIndex).getMoney() * rechargeRatio) + "");
                                }

                                // Rebinding applies the new list and the highlight.
                                baseRVAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops queued messages, such as a pending Alipay result, so they are not handled after
        // the screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacks(null);
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }
}
