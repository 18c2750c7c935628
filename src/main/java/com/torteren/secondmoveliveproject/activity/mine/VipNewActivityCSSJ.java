/*
 * Shows a VIP purchase screen: it loads the plan list and the user's VIP status from the server,
 * lays the plans out in a three-column grid, and lets the user pick one and pay for it. The fields
 * priceList and selectedPriceId are shared state: loadVipList fills and sorts the list and
 * preselects the lowest id, the adapter reads both to draw and highlight cells, and the tvOpen
 * handler reads both to build the order. Tapping tvOpen first asks the server for youth-mode
 * status, then requires the agreement checkbox, then opens PayConfirmDialog, whose choice creates
 * an order through APP_openVip. After payment, the screen reloads when it resumes after the H5
 * flow, when the Alipay result reports success, or when a WxPayEvent arrives.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.activity.home.WebViewActivity;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.AlipayBuyVipBean;
import com.torteren.secondmoveliveproject.bean.H5WXPayBean;
import com.torteren.secondmoveliveproject.bean.VipBean;
import com.torteren.secondmoveliveproject.bean.WXPayBean;
import com.torteren.secondmoveliveproject.bean.WrapperBean;
import com.torteren.secondmoveliveproject.bean.WxPayEvent;
import com.torteren.secondmoveliveproject.dialog.PayConfirmDialog;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.PayResult;
import com.torteren.secondmoveliveproject.utils.TextStyler;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.WxPayHelper;
import com.spg.common.CommonConfig;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity bound with ButterKnife; the plan grid, the user header and the price and benefit
 * summary are all redrawn from the server response in loadVipList and from the user's plan taps.
 */
public class VipNewActivityCSSJ extends BaseActivity {
    @BindView(R.id.recyclerPrice)
    RecyclerView recyclerPrice;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.vipLogo)
    ImageView vipLogo;
    @BindView(R.id.tvVipStatus)
    TextView tvVipStatus;
    @BindView(R.id.llNick)
    LinearLayout llNick;
    @BindView(R.id.tvVip4)
    TextView tvVip4;
    @BindView(R.id.tvVip5)
    LinearLayout tvVip5;
    @BindView(R.id.tvVip6)
    LinearLayout tvVip6;
    @BindView(R.id.text_price)
    TextView text_price;
    @BindView(R.id.text_month)
    TextView text_month;
    @BindView(R.id.tvOpen)
    TextView tvOpen;
    @BindView(R.id.chckBox)
    CheckBox chckBox;

    @BindView(R.id.tv_accept)
    TextView tvAccept;

    BaseRecyclerAdapter adapter;
    /**
     * Id of the chosen plan, compared by value against each plan's id; -1 means nothing is chosen
     * yet, which sends the benefit switches to their default branch until a list loads.
     */
    int selectedPriceId = -1;
    /**
     * Server VIP flag of the current user; only the value "1" is treated as an active VIP.
     */
    String isVip;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than reassigned; the grid then picks up changes on notifyDataSetChanged.
     */
    List<VipBean.DataDTO.ListDTO> priceList = new ArrayList<>();
    /**
     * Created in initData and used by the order callbacks when a WeChat app payment is built from
     * the server's order fields.
     */
    WxPayHelper wxPayHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_new_cssj;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Views are bound before initView and initData run, because both touch the bound fields
        // straight away.
        super.onCreate(savedInstanceState);
        butterknife.ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initData() {
        // The agreement box starts unchecked only when CommonConfig.uncheckAgreement is true; the
        // pay flow refuses to continue while it is unchecked.
        chckBox.setChecked(!CommonConfig.uncheckAgreement);
        wxPayHelper = new WxPayHelper(this);
        // Three columns, matching the three plan ids (1, 2 and 8) that get their own labels below.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerPrice.setLayoutManager(mLayoutManager);
        adapter = new BaseRecyclerAdapter<VipBean.DataDTO.ListDTO>(this, priceList) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_vip_price_layout_cssj;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // Each cell is rebuilt from priceList at the bound position, so every cell must be
                // rebound after the list or the selection changes.
                RelativeLayout rlContent = (RelativeLayout) holder.getView(R.id.rlContent);
                TextView tvPrice = holder.getTextView(R.id.tvPrice);
                ImageView tvTag = holder.getImageView(R.id.tvTag);
                TextView tvTime = holder.getTextView(R.id.tvTime);
                TextView tvSeason = holder.getTextView(R.id.tvSeason);
                TextView tvAmount = holder.getTextView(R.id.tvAmount);
                tvAmount.setText("￥" + priceList.get(position).getPrice());
                // The price is built as two appended segments, the currency sign and then the
                // number, with the builder's proportion set to 0.5f between the two appends.
                TextStyler.SpanBuilder price1 = TextStyler.getBuilder("", VipNewActivityCSSJ.this).append("￥");
                price1.proportion = 0.5f;
                price1.append("" + priceList.get(position).getPrice()).into(tvPrice);//处理前面是￥后面是数字的+大小

                // The highlight depends only on selectedPriceId, so a tap changes the id and then
                // rebinds every cell, which moves the highlight from the old cell to the new one.
                if (selectedPriceId == priceList.get(position).getId()) {
                    rlContent.setBackgroundResource(R.drawable.vip_price_select_shape_cssj);
                } else {
                    rlContent.setBackgroundResource(R.drawable.vip_price_unselect_shape_cssj);
                }
                // The listener captures the bound position; every change to priceList is followed
                // by notifyDataSetChanged, so the captured position still matches the list.
                holder.itemView.setOnClickListener((view) -> {
                    onPriceClick(position, view);
                });
                // Ids 1, 2 and 8 get the month, quarter and permanent labels; for any other id
                // only the tag image is set, and the two text views keep whatever text they
                // already had.
                if (priceList.get(position).getId() == 1) {
                    tvTag.setImageDrawable(getDrawable(R.drawable.ordinary_1_cssj));
                    tvTime.setText("1个月");
                    tvSeason.setText("月卡会员");
                } else if (priceList.get(position).getId() == 2) {
                    tvTag.setImageDrawable(getDrawable(R.drawable.high_2_cssj));
                    tvTime.setText("3个月");
                    tvSeason.setText("季卡会员");
                } else if (priceList.get(position).getId() == 8) {
                    tvTag.setImageDrawable(getDrawable(R.drawable.permanent_3_cssj));
                    tvTime.setText("永久");
                    tvSeason.setText("永久会员");
                } else {
                    tvTag.setImageDrawable(getDrawable(R.drawable.permanent_3_cssj));
                }
            }

            // Updates the summary under the grid for the tapped plan. For example, tapping the
            // plan with id 2 and price 30 sets text_price to "￥30", sets text_month to "3个月/",
            // sets tvVip4 to the 80-times text, and shows tvVip5 and tvVip6.
            private void onPriceClick(int position, View view) {
                selectedPriceId = priceList.get(position).getId();
                text_price.setText("￥" + priceList.get(position).getPrice());
                // Id 8 and any unknown id both reach the default branch here, so they are shown as
                // permanent.
                switch (selectedPriceId) {
                    case 1:
                        text_month.setText("1个月/");
                        break;
                    case 2:
                        text_month.setText("3个月/");
                        break;

                    default:
                        text_month.setText("永久/");
                        break;

                }
                // Rebinds all cells so that the highlight follows the new selectedPriceId.
                notifyDataSetChanged();
                // The same benefit mapping also runs in loadVipList after a reload; a new plan id
                // has to be added to both switches to be shown the same way in each place.
                switch (selectedPriceId) {
                    case 1:
                        tvVip4.setText("牵一只30次");
                        // INVISIBLE keeps the space of the two extra benefit rows, so the layout
                        // does not shift when switching between plans.
                        tvVip5.setVisibility(View.INVISIBLE);
                        tvVip6.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        tvVip4.setText("牵一只80次");
                        tvVip5.setVisibility(View.VISIBLE);
                        tvVip6.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        tvVip4.setText("牵一只200次");
                        tvVip5.setVisibility(View.VISIBLE);
                        tvVip6.setVisibility(View.VISIBLE);
                        break;

                    default:
                        tvVip4.setText("牵一只30次");
                        tvVip5.setVisibility(View.INVISIBLE);
                        tvVip6.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        };
        recyclerPrice.setAdapter(adapter);
        // The loader is shown before the request starts; both the error and the success callbacks
        // of loadVipList hide it again.
        showLoading();
        loadVipList();


        // Opens the recharge agreement in WebViewActivity, passing the page address and the title
        // as the "url" and "title" extras.
        tvAccept.setOnClickListener((view -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", BaseNetWorkAllApi.HTML_VIP_AGREEMENT);
            intent.putExtra("title", "充值协议");
            startActivity(intent);
        }));

    }

    /**
     * Fetches the plans and the user data. On a response with code 0, it replaces priceList, sorts
     * it, updates the header, the VIP status, the default selection and the benefits. A response
     * with any other code leaves the screen as it was, apart from hiding the loader.
     */
    private void loadVipList() {

        EasyHttp.post(BaseNetWorkAllApi.APP_VIP_LIST).execute(new SimpleCallBack() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(Object t) {
                // The callback delivers the raw response body, which is parsed twice: once as
                // JSONObject to read the code, then with Gson into VipBean.
                String s = (String) t;
                hideLoading();
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    if (object.optInt("code") == 0) {
                        Gson gson = new Gson();
                        VipBean vipBean = gson.fromJson(s, VipBean.class);
                        // Clearing and then adding keeps the list object that the adapter holds,
                        // so the grid shows the new plans.
                        priceList.clear();
                        priceList.addAll(vipBean.getData().getList());

                        //数字从小到大
                        Collections.sort(priceList, new Comparator<VipBean.DataDTO.ListDTO>() {
                            @Override
                            public int compare(VipBean.DataDTO.ListDTO listDTO, VipBean.DataDTO.ListDTO t1) {
                                int i = listDTO.getId().intValue();
                                int i1 = t1.getId().intValue();
                                return i - i1;
                            }
                        });

                        VipBean.DataDTO.UserDTO userDTO = vipBean.getData().getUser();
                        // The grid is refreshed after the sort, so the cells appear in the sorted
                        // order.
                        adapter.notifyDataSetChanged();
                        ImageLoader2.loadImage(VipNewActivityCSSJ.this, userDTO.getPic(), ivHead);
                        tvNickName.setText(userDTO.getNick());
                        isVip = userDTO.getIsVip();
                        // When the server reports an active VIP, the local greenDAO user row whose
                        // States equals 1 also gets isVip "1" and is saved, so the stored user
                        // matches the server. The code takes the first matching row.
                        if ("1".equals(isVip)) {
                            UserDataBeanDao dataBeanDao = DaoMaster.getSession(getBaseContext(), "USER_DATA_BEAN").userDataBeanDao;
                            QueryBuilder<UserDataBean> userDataBeanQueryBuilder = QueryBuilder.internalCreate(dataBeanDao);
                            userDataBeanQueryBuilder.where(UserDataBeanDao.Properties.States.eq(Integer.valueOf(1)));
                            List<UserDataBean> list = userDataBeanQueryBuilder.build().list();
                            list.get(0).isVip = "1";
                            dataBeanDao.update(list.get(0));
                            vipLogo.setVisibility(View.VISIBLE);
                            // The expiry text is built directly from getVipEndDate, exactly as the
                            // server returns it.
                            tvVipStatus.setText("您已开通VIP,将于" + userDTO.getVipEndDate() + "过期");
                        } else {
                            vipLogo.setVisibility(View.GONE);
                            tvVipStatus.setText("您尚未开通VIP会员");
                        }

                        // With an empty list, the price and period texts are not touched and
                        // selectedPriceId keeps its previous value.
                        if (!priceList.isEmpty()) {
                        text_price.setText("¥" + priceList.get(0).getPrice());
                        switch (priceList.get(0).getId()) {
                            case 1:
                                text_month.setText("1个月/");
                                break;
                            case 2:
                                text_month.setText("3个月/");
                                break;

                            default:
                                text_month.setText("永久/");
                                break;

                        }

                            // Every reload resets the selection to the lowest-id plan, including
                            // the reload after a payment, so any earlier tap is discarded.
                            selectedPriceId = priceList.get(0).getId();
                        }
                        // This also runs when the list is empty. With the initial -1, the default
                        // branch shows the 30-times text and hides the two extra rows.
                        switch (selectedPriceId) {
                            case 1:
                                tvVip4.setText("牵一只30次");
                                tvVip5.setVisibility(View.INVISIBLE);
                                tvVip6.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                tvVip4.setText("牵一只80次");
                                tvVip5.setVisibility(View.VISIBLE);
                                tvVip6.setVisibility(View.VISIBLE);
                                break;
                            case 8:
                                tvVip4.setText("牵一只200次");
                                tvVip5.setVisibility(View.VISIBLE);
                                tvVip6.setVisibility(View.VISIBLE);
                                break;
                            default:
                                tvVip4.setText("牵一只30次");
                                tvVip5.setVisibility(View.INVISIBLE);
                                tvVip6.setVisibility(View.INVISIBLE);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void initView() {
        columnTitle();
    }

    /**
     * Set only in the H5 WeChat branch, just before the browser is opened; onResume reads it and
     * clears it so the screen reloads once when the user comes back.
     */
    boolean needRefresh = false;

    /**
     * The back button's id comes from com.xjaw.lkjs.R and the open button's id from this app's R;
     * each has its own case below.
     */
    @OnClick({com.xjaw.lkjs.R.id.rl_back, R.id.tvOpen, 2131299071, 2131299072, 2131299073, 2131299074, 2131299075, 2131299076})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.xjaw.lkjs.R.id.rl_back:
                finish();
                break;

            case R.id.tvOpen:
                // The youth-mode status is fetched on every tap before anything else, so paying
                // always waits for this extra request. An error response does nothing.
                EasyHttp.post(BaseNetWorkAllApi.APP_YOUTH_MODE_STATUS)
                        .execute(new SimpleCallBack() {
                            @Override
                            public void onError(ApiException e) {
                            }

                            @Override
                            public void onSuccess(Object t) {
                                String data = (String) t;
                                try {
                                    JSONObject object = new JSONObject(data);
                                    int code = object.optInt("code");
                                    // A non-zero code stops the flow with no message to the user.
                                    if (code == 0) {
                                        JSONObject data1 = object.optJSONObject("data");
                                        String youngMode = data1.optString("youngMode");
                                        // Only a youngMode of "0" lets the flow continue; any
                                        // other value shows the toast saying recharge is
                                        // unavailable in youth mode.
                                        if ("0".equals(youngMode)) {
                                            if (chckBox.isChecked()) {
                                                // Text passed to the dialog: the price of the
                                                // selected plan, found by matching ids. It stays an
                                                // empty string when no plan matches, for example
                                                // while selectedPriceId is still -1.
                                                String payMethodName = "";
                                                for (int i = 0; i < priceList.size(); i++) {
                                                    if (selectedPriceId == priceList.get(i).getId()) {
                                                        payMethodName = payMethodName + priceList.get(i).getPrice();
                                                        break;
                                                    }
                                                }
                                                PayConfirmDialog.show(VipNewActivityCSSJ.this, payMethodName,
                                                        new PayConfirmDialog.OnPaySelectListener() {
                                                            @Override
                                                            public void onH5WxPaySelected() {
                                                                // payType "4" is sent together with the selected
                                                                // plan id; because payType is fixed here, only the
                                                                // H5 branch below is taken.
                                                                final String payType = "4";
                                                                PostRequest request = EasyHttp
                                                                        .post(BaseNetWorkAllApi.APP_openVip)
                                                                        .params("payType", payType)
                                                                        .params("id", selectedPriceId + "");
                                                                request.execute(new SimpleCallBack() {
                                                                    @Override
                                                                    public void onError(ApiException e) {
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(Object t) {
                                                                        String s = (String) t;
                                                                        try {
                                                                            JSONObject object = new JSONObject(s);
                                                                            // A non-zero code creates no order and shows
                                                                            // nothing.
                                                                            if (object.optInt("code") == 0) {
                                                                                if (TextUtils.equals(payType, "4")) {
                                                                                    // The flag is set before the browser is opened, so
                                                                                    // onResume reloads the VIP state once the user
                                                                                    // returns from the H5 payment page.
                                                                                    needRefresh = true;
                                                                                    Gson g = new Gson();
                                                                                    WrapperBean<H5WXPayBean> model = g.fromJson(s,
                                                                                            new TypeToken<WrapperBean<H5WXPayBean>>() {
                                                                                            }.getType());
                                                                                    // The returned mwebUrl is opened with ACTION_VIEW,
                                                                                    // which hands the payment page to an outside app
                                                                                    // instead of an in-app view.
                                                                                    Intent i = new Intent(Intent.ACTION_VIEW,
                                                                                            Uri.parse(model.data.mwebUrl));
                                                                                    startActivity(i);
                                                                                } else if ("1".equals(payType)) {
                                                                                    Gson gson = new Gson();
                                                                                    WXPayBean affirmOrderBean = gson.fromJson(s, WXPayBean.class);
                                                                                    // Every order field is turned into a string by
                                                                                    // concatenating it with an empty string before it is
                                                                                    // passed to WxPayHelper.
                                                                                    wxPayHelper.pay("" + affirmOrderBean.getData().getPartnerid(),
                                                                                            "" + affirmOrderBean.getData().getPrepayid(),
                                                                                            "" + affirmOrderBean.getData().getPackageX(),
                                                                                            "" + affirmOrderBean.getData().getNoncestr(),
                                                                                            "" + affirmOrderBean.getData().getTimestamp(),
                                                                                            "" + affirmOrderBean.getData().getSign());
                                                                                } else {
                                                                                    Gson gson = new Gson();
                                                                                    AlipayBuyVipBean affirmOrderBean = gson.fromJson(s,
                                                                                            AlipayBuyVipBean.class);
                                                                                    // PayTask.payV2 blocks until the Alipay flow ends,
                                                                                    // so it runs on a new thread. Its result map is
                                                                                    // posted to mHandler with what set to 10001, the
                                                                                    // value of SDK_PAY_FLAG.
                                                                                    Runnable payRunnable = new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            PayTask alipay = new PayTask(VipNewActivityCSSJ.this);
                                                                                            Map<String, String> result = alipay
                                                                                                    .payV2("" + affirmOrderBean.getData()
                                                                                                            .getOrderString(), true);
                                                                                            Message msg = new Message();
                                                                                            msg.what = 10001;
                                                                                            msg.obj = result;
                                                                                            mHandler.sendMessage(msg);
                                                                                        }
                                                                                    };
                                                                                    new Thread(payRunnable).start();
                                                                                }

                                                                            }
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onAlipaySelected() {
                                                                // payType "2" matches neither "4" nor "1", so this
                                                                // order always goes through the Alipay branch
                                                                // further down.
                                                                final String payType = "2";
                                                                PostRequest request = EasyHttp
                                                                        .post(BaseNetWorkAllApi.APP_openVip)
                                                                        .params("payType", payType)
                                                                        .params("id", selectedPriceId + "");
                                                                request.execute(new SimpleCallBack() {
                                                                    @Override
                                                                    public void onError(ApiException e) {
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(Object t) {
                                                                        String s = (String) t;
                                                                        try {
                                                                            JSONObject object = new JSONObject(s);
                                                                            if (object.optInt("code") == 0) {
                                                                                if (TextUtils.equals(payType, "4")) {
                                                                                    // With payType fixed at "2", this H5 branch and the
                                                                                    // WeChat branch below are not reached from this
                                                                                    // callback.
                                                                                    needRefresh = true;
                                                                                    Gson g = new Gson();
                                                                                    WrapperBean<H5WXPayBean> model = g.fromJson(s,
                                                                                            new TypeToken<WrapperBean<H5WXPayBean>>() {
                                                                                            }.getType());
                                                                                    Intent i = new Intent(Intent.ACTION_VIEW,
                                                                                            Uri.parse(model.data.mwebUrl));
                                                                                    startActivity(i);
                                                                                } else if ("1".equals(payType)) {
                                                                                    Gson gson = new Gson();
                                                                                    WXPayBean affirmOrderBean = gson.fromJson(s, WXPayBean.class);
                                                                                    wxPayHelper.pay("" + affirmOrderBean.getData().getPartnerid(),
                                                                                            "" + affirmOrderBean.getData().getPrepayid(),
                                                                                            "" + affirmOrderBean.getData().getPackageX(),
                                                                                            "" + affirmOrderBean.getData().getNoncestr(),
                                                                                            "" + affirmOrderBean.getData().getTimestamp(),
                                                                                            "" + affirmOrderBean.getData().getSign());
                                                                                } else {
                                                                                    Gson gson = new Gson();
                                                                                    AlipayBuyVipBean affirmOrderBean = gson.fromJson(s,
                                                                                            AlipayBuyVipBean.class);
                                                                                    // Same blocking Alipay call as in the H5 callback;
                                                                                    // the result comes back through mHandler on the main
                                                                                    // thread.
                                                                                    Runnable payRunnable = new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            PayTask alipay = new PayTask(VipNewActivityCSSJ.this);
                                                                                            Map<String, String> result = alipay
                                                                                                    .payV2("" + affirmOrderBean.getData()
                                                                                                            .getOrderString(), true);
                                                                                            Message msg = new Message();
                                                                                            msg.what = 10001;
                                                                                            msg.obj = result;
                                                                                            mHandler.sendMessage(msg);
                                                                                        }
                                                                                    };
                                                                                    new Thread(payRunnable).start();
                                                                                }

                                                                            }
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        });

                                            } else {
                                                // Shown when the agreement box is unchecked; no
                                                // order request is sent.
                                                ToastUtils.showToast("请先阅读并勾选充值购买协议");
                                            }
                                        } else {
                                            ToastUtils.showToast("青少年模式下无法充值");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Must equal the literal 10001 put into the Alipay result messages, or handleMessage will
     * ignore those results.
     */
    private static final int SDK_PAY_FLAG = 10001;

    /**
     * A Handler made with no arguments is tied to the Looper of the thread that creates it; this
     * field is set up when the activity is built on the main thread, so the reload and the toast
     * run there.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.e("===支付成功===", "==");
                        //更新数据
                        loadVipList();
                    } else {
                        Log.e("===支付失败===", "==" + payResult.toString());
                        // Any status other than "9000" is treated as failure, and the full result
                        // is logged.
                        ToastUtil.toastLongMessage("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        // The flag is cleared before the reload, so one H5 payment launch causes only one reload
        // even if the screen resumes again.
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            loadVipList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WxPayEvent(WxPayEvent event) {
        Log.e("====WxPayEvent==", event.isResult() + "===");
        //更新数据
        loadVipList();
    }
}
