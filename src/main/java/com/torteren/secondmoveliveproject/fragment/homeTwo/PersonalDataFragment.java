/*
 * Shows a user's profile details inside PersonalDetailsActivity. onAttach copies sourceType,
 * userid and sex from the host. initData reads the user bean from the arguments and asks for
 * online status and region. initView sets up four-column grids for gifts and auth badges, then
 * sends the gift/profile request and the auth-status request. The network callbacks share fields:
 * the online lookup writes address and the gift callback reads it again, giftBean is kept for the
 * copy-account button, and giftListBeans and authList are refilled in place so their adapters keep
 * the same list objects.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity;
import com.torteren.secondmoveliveproject.adapter.PersonalInfoAdapter;
import com.torteren.secondmoveliveproject.adapter.TraitAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.secondmoveliveproject.bean.PersonalDataGiftBean;
import com.torteren.secondmoveliveproject.bean.UserAuth;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.qcloud.tuikit.timcommon.UserOnlineBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataFragment extends BaseFragment {

    @BindView(R.id.recy_info)
    RecyclerView recy_info;
    @BindView(R.id.recyc_liwu_view)
    RecyclerView recyc_liwu_view;

    @BindView(R.id.tv_ziliaoOne)
    TextView tv_ziliaoOne;
    @BindView(R.id.tv_ziliaoTwo)
    TextView tv_ziliaoTwo;
    @BindView(R.id.tv_ziliaothree)
    TextView tv_ziliaothree;

    @BindView(R.id.tv_xingzuo)
    TextView tv_xingzuo;

    @BindView(R.id.tv_shengao)
    TextView tv_shengao;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvIncome)
    TextView tvIncome;
    @BindView(R.id.tvEducation)
    TextView tvEducation;

    /**
     * Last parsed gift/profile response; it stays null until the gift request succeeds with code
     * 0, and the copy-account click checks for that.
     */
    PersonalDataGiftBean giftBean;
    /**
     * Backing list for the gift grid; it is cleared and refilled in place rather than replaced,
     * because baseRVAdapter was built with this exact list object.
     */
    List<PersonalDataGiftBean.DataBean.GiftListBean> giftListBeans = new ArrayList<>();
    /**
     * Follows the same in-place rule for the auth badge grid: authAdapter holds this list, so
     * assigning a new list to the field would leave the adapter showing the old one.
     */
    List<UserAuth.DataBean> authList = new ArrayList<>();
    BaseRecyclerAdapter baseRVAdapter,authAdapter;
    @BindView(R.id.tv_zhiye)
    TextView tv_zhiye;



    /**
     * Copied from the host in onAttach; the value "self" makes every request use
     * userDataBean.userId instead of userId.
     */
    private String sourceType;
    private String userId;
    /**
     * Copied from the host; 1 selects the first sex label in the info rows, and any other value
     * selects the second.
     */
    public int sex;
    /**
     * Set by the online-status callback: false when onlinestatus is 2 or the request fails, and
     * true for any other status.
     */
    boolean online;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recyclerviewAuth)
    RecyclerView recyclerviewAuth;
    @BindView(R.id.tvCopyAccount)
    TextView tvCopyAccount;
    /**
     * Region text for tv_ziliaoTwo. It starts as a placeholder and is replaced by the online
     * lookup's region, or by an empty string if that lookup fails. The gift callback shows it
     * again only when it is non-empty.
     */
    String address = "未知";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_data;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be PersonalDetailsActivity; any other host throws
        // ClassCastException before the fields are read.
        PersonalDetailsActivity activity = (PersonalDetailsActivity) context;
        sourceType = activity.sourceType;
        userId = activity.userid;
        sex = activity.sex;
    }

    @Override
    public void initData() {
        // The id comes from userDataBean when sourceType is "self" and from userId otherwise;
        // toString() is called on userId, so userId must be non-null on that path.
        EasyHttp.get(BaseNetWorkAllApi.getUserOnLine).accessToken(true).timeStamp(true).params("ids", "self".equals(sourceType) ? userDataBean.userId + "" : userId.toString()).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a response with code 0 is parsed, and only the first entry of its data
                    // list is read.
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        UserOnlineBean userOnlineBean = gson.fromJson(s, UserOnlineBean.class);
                        if(userOnlineBean.getData()!=null && userOnlineBean.getData().size()>0){
                            // Status 2 counts as offline; every other status value counts as
                            // online.
                            if(userOnlineBean.getData().get(0).getOnlinestatus()==2){
                                online=false;
                            }else{
                                online=true;
                            }
                            // Concatenating with "" turns a null region into the text "null"
                            // instead of throwing.
                            address= userOnlineBean.getData().get(0).getRegion()+"";
                            tv_ziliaoTwo.setText(address);

                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                // On failure the region becomes empty, so the gift callback later leaves
                // tv_ziliaoTwo unchanged.
                online=false;
                address="";
            }
        });
        // The bean must be in the arguments under the key "data"; if it is absent, data is null
        // and the next line throws.
        data = (GetOtherUserDataBean.DataBean) getArguments().getSerializable("data");
        if (!TextUtils.isEmpty(data.getXingxiang())) {
            // Traits arrive as one comma-separated string; for example, "a,b,c" becomes three
            // items in a horizontal list.
            String[] split = data.getXingxiang().split(",");
            tagAdapter = new TraitAdapter(requireActivity(), new ArrayList<>(Arrays.asList(split)));
            // isVip is true for any value other than "0", including null, because
            // TextUtils.equals(null, "0") is false.
            tagAdapter.isVip = !TextUtils.equals(UserInfoHelper.getUserInfo(requireActivity()).getData().getVipMap().getIsVip(),"0");
            rvPhoto.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
            rvPhoto.setAdapter(tagAdapter);

        }
        // A null or empty minGroupId hides the circle card; otherwise the card shows the post
        // count, name and cover, and trendsNum 12, for example, formats as "12条帖子".
        if (TextUtils.isEmpty(data.minGroupId)) {
            clCircle.setVisibility(View.GONE);
        } else {
            clCircle.setVisibility(View.VISIBLE);
            tvCircleDynamic.setText(String.format("%s条帖子", data.trendsNum));
            tvCircleNick.setText(data.minGroupName);
            ImageLoader.load(data.groupHeads, ivCircleCover);
        }

    }


    @Override
    public void initView() {
        // Four cells per row; each cell shows a gift picture and its count after an "x", so
        // giftnum 3 shows "x3".
        recyc_liwu_view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        baseRVAdapter = new BaseRecyclerAdapter(getActivity(), giftListBeans) {
            @Override
            public void onBind(BaseViewHolder holder, int i) {
                ImageView iv_giftView = holder.getImageView(R.id.iv_giftView);
                TextView tv_giftNum = holder.getTextView(R.id.tv_giftNum);
                ImageLoader2.load(PersonalDataFragment.this.getActivity(), giftListBeans.get(i).getPicture() + "", iv_giftView);
                tv_giftNum.setText("x" + giftListBeans.get(i).getGiftnum());
            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.recy_liwu_item;
            }
        };
        recyc_liwu_view.setAdapter(baseRVAdapter);

        recyclerviewAuth.setLayoutManager(new GridLayoutManager(getActivity(), 4));
         authAdapter = new BaseRecyclerAdapter(getActivity(), authList) {
            @Override
            public void onBind(BaseViewHolder holder, int i) {
                TextView textView = holder.getTextView(R.id.tvAuthName);
                textView.setText(authList.get(i).getAuthName());

                // Status 2 loads the normal logo and every other status loads the black logo, so
                // the badge image reflects the auth status.
                if (2 == authList.get(i).getStatus()) {
                    ImageView iv_authIcon = holder.getImageView(R.id.ivIcon);
                    ImageLoader2.loadIcon(PersonalDataFragment.this.getActivity(), authList.get(i).getLogo(),iv_authIcon);


                }else{
                    ImageView iv_authIcon = holder.getImageView(R.id.ivIcon);
                    ImageLoader2.loadIcon(PersonalDataFragment.this.getActivity(), authList.get(i).getBlackLogo(),iv_authIcon);

                }

            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.item_user_auth_layout;
            }
        };
        recyclerviewAuth.setAdapter(authAdapter);
        // This request uses the key "userid", while the auth request below uses "userId"; when
        // sourceType is null neither key is added and the request carries no user.
        HttpParams params = new HttpParams();
        if (sourceType != null) {
            if (sourceType.equals("self")) {
                params.put("userid", userDataBean.userId + "");
            } else {
                params.put("userid", userId + "");
            }
        }
        EasyHttp.post(BaseNetWorkAllApi.APP_getTgiftQiang).params(params).accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                // hideLoading runs first, so the loading view clears even when the result is
                // discarded. The activity check then stops view updates once the host is gone,
                // which also guards the casts to PersonalDetailsActivity below.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    // mData collects the info-list rows in display order: the ID row, the
                    // sex-and-age row, then each optional field that has a value.
                    List<String> mData = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        giftBean = gson.fromJson(s, PersonalDataGiftBean.class);
                        List<PersonalDataGiftBean.DataBean.GiftListBean> giftList = giftBean.getData().getGiftList();
                        giftBean.getData().getBiaoqian();
                        giftListBeans.clear();
                        // Reads the user code from the host activity's data, not from this
                        // fragment's data field, so the host's data must be non-null here.
                        mData.add("ID:" + ((PersonalDetailsActivity) getActivity()).data.getUsercode());
                        if (PersonalDataFragment.this.sex == 1) {
                            mData.add("男·" + giftBean.getData().getAge() + "岁");
                        } else {
                            mData.add("女·" + giftBean.getData().getAge() + "岁");
                        }
                        //学历
                        if (giftBean.getData().getXueli() != null && !giftBean.getData().getXueli().equals("")) {
                            tvEducation.setText("学历: " + giftBean.getData().getXueli());
                            mData.add("学历  " + giftBean.getData().getXueli());
                        }
                        //现居
                        if (giftBean.getData().getAddress() != null && !giftBean.getData().getAddress().equals("")) {
                            tvAddress.setText("现居: " + giftBean.getData().getAddress());
                            mData.add("现居  " + giftBean.getData().getAddress());

                        }
                        //年收入
                        if (giftBean.getData().getNianshouru() != null && !giftBean.getData().getNianshouru().equals("")) {
                            tvIncome.setText("年收入: " + giftBean.getData().getNianshouru());
                            mData.add("年收入  " + giftBean.getData().getNianshouru());
                        }
                        //地区
                        if (address != null && !address.equals("")) {
                            tv_ziliaoTwo.setText(address);

                        }
                        //星座
                        if (giftBean.getData().getXingzuo() != null) {
                            tv_xingzuo.setText("星座：" + giftBean.getData().getXingzuo());
                            mData.add("星座  " + giftBean.getData().getXingzuo());
                        }
                        //身高
                        if (giftBean.getData().getShengao() != null && !giftBean.getData().getShengao().equals("")) {
                            tv_shengao.setText("身高：" + giftBean.getData().getShengao());
                            mData.add("身高  " + giftBean.getData().getShengao());

                        }
                        //职业
                        if (giftBean.getData().getZhiye() != null && !giftBean.getData().getZhiye().equals("")) {
                            tv_zhiye.setText("职业：" + giftBean.getData().getZhiye());
                            mData.add("职业  " + giftBean.getData().getZhiye());

                        }
                        //属性
                        if (((PersonalDetailsActivity) getActivity()).data != null && !TextUtils.isEmpty(((PersonalDetailsActivity) getActivity()).data.definition)) {
                            mData.add("属性：" + ((PersonalDetailsActivity) getActivity()).data.definition);
                        }

                        // The account appears only in tvAccount, not in the info list; the copy
                        // button reads it again from giftBean.
                        if (giftBean.getData().getAccountNumber() != null && !giftBean.getData().getAccountNumber().equals("")) {
                            tvAccount.setText("账号：" + giftBean.getData().getAccountNumber());


                        }

                        // Vertical scrolling is turned off, so the info list does not scroll on
                        // its own.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        recy_info.setLayoutManager(linearLayoutManager);
                        // A new adapter is built on every successful response and replaces the
                        // previous one.
                        PersonalInfoAdapter infoItemAdapter = new PersonalInfoAdapter(mData);

                        recy_info.setAdapter(infoItemAdapter);

                        tv_ziliaoOne.setText(giftBean.getData().getAge() + "");
                        // The clear above and this addAll happen in the same callback, so the grid
                        // sees the new gifts at the single notify that follows.
                        giftListBeans.addAll(giftList);
                        baseRVAdapter.notifyDataSetChanged();

                        // An empty gift list shows the empty view, and a non-empty list hides the
                        // state layout.
                        if (baseRVAdapter.getItemCount() == 0) {
                            if (stateLayout != null) {
                                stateLayout.setVisibility(View.VISIBLE);
                                stateLayout.showEmpty();

                            }
                        } else {
                            if (stateLayout != null) {
                                stateLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Any non-zero code shows the server's msg as a toast and leaves the lists
                        // and views untouched.
                        ToastUtils.show(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

                // On network failure the state layout shows its error view, and the gift grid
                // keeps whatever it already held.
                hideLoading();
                if (stateLayout != null) {
                    stateLayout.showError();
                }
            }
        });




        HttpParams params1 = new HttpParams();
        if (sourceType != null) {
            if (sourceType.equals("self")) {
                params1.put("userId", userDataBean.userId + "");
            } else {
                params1.put("userId", userId + "");
            }
        }
        EasyHttp.post(BaseNetWorkAllApi.APP_USERAUTHSTATUS).params(params1).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optInt returns 0 when "code" is missing, so such a response is
                            // treated as success.
                            int code = jsonObject.optInt("code");

                            if(code==0){
                                Gson gson = new Gson();
                                UserAuth userAuth = gson.fromJson(s, UserAuth.class);
                                authList.clear();
                                // Each code-0 response replaces the whole auth list; failures
                                // leave it unchanged because onError does nothing.
                                authList.addAll(userAuth.getData());
                                authAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });

        tvCopyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // This copies the account from the last successful gift response, because giftBean
                // is only assigned there; before one there is nothing to copy.
                if (giftBean == null) return;
                cmb.setText(giftBean.getData().getAccountNumber());
                ToastUtils.show("账号已复制");
            }
        });

        // data is read at click time, so the handler relies on initData having stored it by then.
        clCircle.setOnClickListener(view -> {
            // isJoin 1 opens CircleJoinActivity through the activity's startActivityForResult with
            // request code 10, so the result goes to the host activity rather than this fragment;
            // any other value opens CircleDetailActivity without a result.
            if (data.isJoin == 1) {
                requireActivity().startActivityForResult(new Intent(requireActivity(), CircleJoinActivity.class).putExtra("circle_id", data.minGroupId), 10);
            } else {
                startActivity(new Intent(requireActivity(), CircleDetailActivity.class).putExtra("circle_id", data.minGroupId));

            }
        });

    }

    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    /**
     * Set from the arguments in initData; the circle card and its click handler read it.
     */
    public GetOtherUserDataBean.DataBean data;
    TraitAdapter tagAdapter;
    @BindView(R.id.cl_circle)
    ConstraintLayout clCircle;
    @BindView(R.id.tv_circle_nick)
    TextView tvCircleNick;
    @BindView(R.id.tv_circle_dynamic)
    TextView tvCircleDynamic;
    @BindView(R.id.iv_circle_cover)
    ImageFilterView ivCircleCover;
}
