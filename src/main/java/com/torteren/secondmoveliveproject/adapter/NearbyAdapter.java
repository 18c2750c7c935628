/*
 * Shows people nearby in a list, one row per NearbyPeopleBean.DataBean, with each row's greeting,
 * chat, voice and profile actions. The constructor reads the signed-in user's record from the
 * local greenDAO database, and bindItem uses that user's sex to choose which greeting control each
 * row shows. Both greeting controls post the same beckoningGift request; a success response
 * switches the row to a chat button and asks the host to reload through
 * ItemActionListener.refreshData. Voice playback is also handed to the host, so `listener` must be
 * assigned before any row can be tapped.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.luck.picture.lib.utils.DoubleUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.UserDataDbHelper;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.SetSayHiActivity;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.NearbyPeopleBean;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.utils.AlertDialogHelper;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public final class NearbyAdapter extends BaseAdapter {

    /**
     * Reassigned on every bindItem call, so these fields always hold the age and height views of
     * the most recently bound row, not of any particular item.
     */
    private TextView tvHeight;
    private TextView tvAge;
    Context mContext;
    /**
     * Compared with each row's userid to decide whether a tap opens the viewer's own profile; it
     * stays 0 unless the constructor is given a value.
     */
    int currentUserId = 0;

    /**
     * Callbacks the host implements: refreshData after a greeting succeeds, and playVoice when a
     * row's voice signature is tapped.
     */
    public interface ItemActionListener {
        void refreshData();

        /**
         * Receives the row position and the row's voice icon view, so the host can animate the
         * right row while the clip at voiceUrl plays.
         */
        void playVoice(int position, ImageView ivVoice, String voiceUrl);
    }

    /**
     * First local user record whose States column is 1, or null when there is none; when null,
     * every row falls back to the heart control.
     */
    private UserDataBean userDataBean;

    /**
     * Binds one row in a fixed order: badges, greeting controls, voice or text signature, profile
     * fields, then click handlers. Every view's visibility is set on each call, because the holder
     * may be reused from a row that showed other states.
     */
    @Override
    public final void bindItem(BaseAdapter.ViewHolder currentHolder, Object currentItem, int currentPosition) {
            RoundedImageView head_image = (RoundedImageView) currentHolder.getView(R.id.head_image_fujin);
            TextView tv_name = (TextView) currentHolder.getView(R.id.tv_name_fj);
            ImageView tv_sex = (ImageView) currentHolder.getView(R.id.iv_sexFJ);
            ImageView iv_level = (ImageView) currentHolder.getView(R.id.iv_guizu);
            TextView tv_occupation = (TextView) currentHolder.getView(R.id.tv_Xinxi_ziye);
            ImageView tvOnlineStatus = (ImageView) currentHolder.getView(R.id.tvOnlineStatus);
            TextView tvAddress = (TextView) currentHolder.getView(R.id.tvAddress);
            RelativeLayout rlVoiceSign = (RelativeLayout) currentHolder.getView(R.id.rlVoiceSign);
            TextView tvVoiceLength = (TextView) currentHolder.getView(R.id.tvVoiceLength);
            TextView tvSignature = (TextView) currentHolder.getView(R.id.text_signature);
            TextView tvQianming = (TextView) currentHolder.getView(R.id.tv_qianming);
            LottieAnimationView heartAnimal = (LottieAnimationView) currentHolder.getView(R.id.animation_view);
            LinearLayout llHello = (LinearLayout) currentHolder.getView(R.id.ll_hi);
            RelativeLayout rlHeart = (RelativeLayout) currentHolder.getView(R.id.rlHeart);
            LinearLayout llRecommend = (LinearLayout) currentHolder.getView(R.id.ll_recommend);
            ImageView image_audio = (ImageView) currentHolder.getView(R.id.image_audio);
            TextView tvRecommend = (TextView) currentHolder.getView(R.id.tv_recommend);

        // The cast requires the list to hold NearbyPeopleBean.DataBean items; any other type
        // throws ClassCastException here.
        NearbyPeopleBean.DataBean itemBean = (NearbyPeopleBean.DataBean) currentItem;

            // A null or empty definition hides the whole recommend strip rather than leaving an
            // empty label.
            String definition = itemBean.definition;
            if (TextUtils.isEmpty(definition)) {
                llRecommend.setVisibility(View.GONE);
            } else {
                tvRecommend.setText(definition);
                llRecommend.setVisibility(View.VISIBLE);
            }

            // Compares strings, so only an isVip value of exactly "1" shows the VIP badge; a null
            // isVip or vipMap would throw here.
            if (itemBean.getVipMap().getIsVip().equals("1")) {
                currentHolder.getView(R.id.ivVip).setVisibility(View.VISIBLE);
            } else {
                currentHolder.getView(R.id.ivVip).setVisibility(View.GONE);
            }
            // A local user whose sex is "2" gets the hello button, and anyone else, including no
            // local user, gets the heart. The same choice is made again below when the item has
            // not been greeted yet.
            if (userDataBean != null) {
                if (userDataBean.sex.equals("2")) {//我是女，显示招呼，未打招呼动画出现心动
                    rlHeart.setVisibility(View.GONE);
                    llHello.setVisibility(View.VISIBLE);
                } else {
                    rlHeart.setVisibility(View.VISIBLE);
                    llHello.setVisibility(View.GONE);
                }
            } else {
                rlHeart.setVisibility(View.VISIBLE);
                llHello.setVisibility(View.GONE);
            }

            // The animation is loaded again on every bind. Cancelling before playing makes a
            // recycled row restart the heart from its first frame, instead of carrying on from
            // where the previous item left it.
            heartAnimal.setImageAssetsFolder("heart/images/");
            heartAnimal.setAnimation("heart/xinDong_btn.json");
            heartAnimal.setSpeed(1f);
            heartAnimal.cancelAnimation();
            heartAnimal.playAnimation();

            // An isBeckoning of 1 means this person was already greeted. Both greeting controls
            // are hidden and only the chat button shows; any other value hides chat and picks the
            // control by the viewer's sex.
            if (itemBean.getIsBeckoning() == 1) {//已打招呼
                currentHolder.getView(R.id.rlHeart).setVisibility(View.GONE);//关闭心动动画和招呼动画
                llHello.setVisibility(View.GONE);
                currentHolder.getView(R.id.tvChat).setVisibility(View.VISIBLE);//对聊按钮显示
            } else {
                currentHolder.getView(R.id.tvChat).setVisibility(View.GONE);
                if (userDataBean != null) {
                    if (userDataBean.sex.equals("2")) {//我是女，显示招呼，未打招呼动画出现心动
                        rlHeart.setVisibility(View.GONE);
                        llHello.setVisibility(View.VISIBLE);
                    } else {
                        rlHeart.setVisibility(View.VISIBLE);
                        llHello.setVisibility(View.GONE);
                    }
                } else {
                    rlHeart.setVisibility(View.VISIBLE);
                    llHello.setVisibility(View.GONE);
                }
            }

            // The hello path goes through sendBeckoningGift, which first requires a saved greeting
            // text.
            llHello.setOnClickListener(v -> sendBeckoningGift(itemBean, currentHolder, llHello, v));

            //打招呼礼物
            currentHolder.getView(R.id.rlHeart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    // Ignores a second tap that comes too soon, so one quick double tap cannot
                    // post two gift requests.
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The heart posts the request straight away, with no greeting-text check. The
                    // userid is sent as a string, and a network error does nothing, leaving the
                    // heart in place so it can be tapped again.
                    EasyHttp.post(BaseNetWorkAllApi.APP_beckoningGift).params("userid", "" + itemBean.getUserid()).execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {

                        }

                        @Override
                        public void onSuccess(String t) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(t);
                                // On code 0 the row is switched to chat at once, then the host
                                // reloads the list. The svgaaddress read from data is not used
                                // further here, and a missing data object would throw
                                // NullPointerException.
                                if (jsonObject.optInt("code") == 0) {
                                    currentHolder.getView(R.id.rlHeart).setVisibility(View.GONE);
                                    currentHolder.getView(R.id.tvChat).setVisibility(View.VISIBLE);
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    String svgAddress = data.optString("svgaaddress");
                                    listener.refreshData();//刷新列表
                                } else if (jsonObject.optInt("code") == 1002) {
                                    // The cast requires the adapter's context to be an Activity;
                                    // an application context would throw ClassCastException here.
                                    AlertDialogHelper alertDialogHelper = new AlertDialogHelper((Activity) mContext);
                                    alertDialogHelper.setListener(new AlertDialogHelper.DialogActionListener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                                    alertDialogHelper.dialog.show();

                                } else {
                                    ToastUtil.toastShortMessage(jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            });
            // With no voice signature, the row shows the text signature if there is one. With
            // neither, rlVoiceSign becomes INVISIBLE rather than GONE, so the row keeps its space.
            if (itemBean.getVoiceSignature() == null || itemBean.getVoiceSignature().equals("")) {
                if (itemBean.getQianming() == null || itemBean.getQianming().equals("")) {
                    rlVoiceSign.setVisibility(View.INVISIBLE);
                    tvQianming.setVisibility(View.GONE);
                } else {
                    rlVoiceSign.setVisibility(View.GONE);
                    tvQianming.setVisibility(View.VISIBLE);
                    tvQianming.setText(itemBean.getQianming());
                }
            } else {
                rlVoiceSign.setVisibility(View.VISIBLE);
                tvQianming.setVisibility(View.GONE);
                image_audio.setVisibility(View.VISIBLE);
                tvVoiceLength.setText(itemBean.getVoiceSignatureSeconds() + "");
            }
            currentHolder.getView(R.id.playImg);

            ImageView ivContributionVoice = (ImageView) currentHolder.getView(R.id.ivVoice);
            // Playback is left to the host. A row with no voice signature still passes its null or
            // empty URL, although the area is hidden in that case.
            rlVoiceSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.playVoice(currentPosition, ivContributionVoice, itemBean.getVoiceSignature());
                }
            });
            if (TextUtils.isEmpty(itemBean.getAddress())) {
                tvAddress.setText("");
            } else {
                tvAddress.setText(itemBean.getAddress());
            }
            // This sets the final duration text: for example "12" becomes "12s", and an empty
            // value becomes "0" without a unit.
            if (TextUtils.isEmpty(itemBean.getVoiceSignatureSeconds())) {
                tvVoiceLength.setText("0");
            } else {
                tvVoiceLength.setText(itemBean.getVoiceSignatureSeconds() + "s");
            }
            // Looked up per row because the two fields are shared across all rows.
            tvAge = (TextView) currentHolder.getView(R.id.tvAge);
            tvHeight = (TextView) currentHolder.getView(R.id.tvHeight);

            if (itemBean.getQianming() != null && !itemBean.getQianming().isEmpty()) {
                tvSignature.setText(itemBean.getQianming());
                tvSignature.setVisibility(View.VISIBLE);
            } else {
                tvSignature.setVisibility(View.GONE);
            }
            ImageLoader2.loadAvatar(mContext, "" + itemBean.getUsericon(), head_image);
            tv_name.setText(itemBean.getUsernick());
            LinearLayout ll_real_person = (LinearLayout) currentHolder.getView(R.id.ll_real_person);
            // A usersex of 1 shows the male icon, 2 the female icon, and any other value the
            // default icon.
            if (itemBean.getUsersex() == 1) {
                tv_sex.setImageResource(R.drawable.man_icon);
            } else if (itemBean.getUsersex() == 2) {
                tv_sex.setImageResource(R.drawable.girl_icon);
            } else {
                tv_sex.setImageResource(R.drawable.sex_icon_moren);
            }

            // Real-person verification is shown only when isReal is 2, and the real-name badge
            // only when status is 1.
            if (itemBean.getIsReal() == 2) {
                ll_real_person.setVisibility(View.VISIBLE);
            } else {
                ll_real_person.setVisibility(View.GONE);
            }
            if (itemBean.getStatus() == 1) {
                currentHolder.getView(R.id.ll_real_name).setVisibility(View.VISIBLE);
            } else {
                currentHolder.getView(R.id.ll_real_name).setVisibility(View.GONE);
            }

            // Online status values 0 and 1 both show the indicator; any other value hides it.
            if (itemBean.getOnlinestatus() == 0) {
                tvOnlineStatus.setVisibility(View.VISIBLE);

            } else if (itemBean.getOnlinestatus() == 1) {

                tvOnlineStatus.setVisibility(View.VISIBLE);

            } else {
                tvOnlineStatus.setVisibility(View.GONE);
            }
            ImageLoader2.loadImage(mContext, "" + itemBean.getMedal(), iv_level);
            // An age of 25 is shown as "25岁".
            if (TextUtils.isEmpty("" + itemBean.getAge())) {
                tvAge.setText("");
            } else {
                tvAge.setText(itemBean.getAge() + "岁");
            }
            if (TextUtils.isEmpty(itemBean.getShengao())) {
                tvHeight.setText("");
            } else {
                tvHeight.setText(itemBean.getShengao() + "");
            }
            if (itemBean.getZhiyename() == null || itemBean.getZhiyename().equals("")) {
                tv_occupation.setText("");
            } else {
                tv_occupation.setText(itemBean.getZhiyename() + "");
            }

            // Tapping the row opens the profile page: as "self" with no userid when the item is
            // the viewer, otherwise as "other" with the item's userid as a string.
            currentHolder.getView(R.id.ll_fujinItem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemBean.getUserid() == currentUserId) {
                        mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
                    } else {
                        mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("userid", "" + itemBean.getUserid()).putExtra("isSelfOrOther", "other"));
                    }
                }
            });

            // The chat is opened with the item's texcode and nickname.
            currentHolder.getView(R.id.tvChat).setOnClickListener(new View.OnClickListener() {//聊天页面
                @Override
                public void onClick(View v) {
                    ChatActivity.startChat(mContext, "" + itemBean.getTexcode(), itemBean.getUsernick());
                }
            });
        }

    /**
     * Opens the USER_DATA_BEAN database on the calling thread while the adapter is built, so the
     * query runs once per adapter and not once per row.
     */
    public NearbyAdapter(List<NearbyPeopleBean.DataBean> data, Context mContext, int currentUserId) {
        super(data);
        UserDataBean userdata = null;
        this.mContext = mContext;
        this.currentUserId = currentUserId;
        //查询状态为1的用户数据
        UserDataDbHelper helper = new UserDataDbHelper(mContext, "USER_DATA_BEAN");
        // Builds the query directly on the session's UserDataBeanDao, keeping only records whose
        // States equals 1.
        List<UserDataBean> list = QueryBuilder.internalCreate(new DaoMaster(helper.getWritableDatabase())
                .newSession().userDataBeanDao).where(UserDataBeanDao.Properties.States.eq(Integer.valueOf(1))).build().list();
        // When several records match, the first one in query order is used; with none,
        // userDataBean stays null.
        if (list != null && list.size() > 0) {
            userdata = list.get(0);
            userDataBean =userdata;
        }
    }


    /**
     * Greeting from the hello button. If the app-wide sayHiText is empty, it opens
     * SetSayHiActivity and sends nothing; the user must tap again after saving a greeting.
     */
    private void sendBeckoningGift(NearbyPeopleBean.DataBean itemBean, BaseAdapter.ViewHolder currentHolder, LinearLayout llHello, View v2) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(BaseAppLication.getInstance().sayHiText)) {
            ActivityUtils.startActivity(new Intent(mContext, SetSayHiActivity.class));
            return;
        }
        // Same request as the heart. Network errors are ignored, so the row keeps its hello
        // button.
        EasyHttp.post(BaseNetWorkAllApi.APP_beckoningGift).params("userid", "" + itemBean.getUserid()).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String t) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(t);
                    // On success the hello button is hidden as well as the heart, since this path
                    // starts from hello; then the host reloads. Any nonzero code, 1002 included,
                    // only shows the server's msg as a toast.
                    if (jsonObject.optInt("code") == 0) {
                        currentHolder.getView(R.id.rlHeart).setVisibility(View.GONE);
                        currentHolder.getView(R.id.tvChat).setVisibility(View.VISIBLE);
                        llHello.setVisibility(View.GONE);
                        JSONObject data = jsonObject.optJSONObject("data");
                        String svgaaddress = data.optString("svgaaddress");
                        listener.refreshData();//刷新列表
                    } else {
                        ToastUtil.toastShortMessage(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Gives the row layout that holds every view id bindItem looks up.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.recy_near_home_layout_cssj;
    }

    /**
     * Called without a null check by the voice area and after successful greetings, so it must be
     * assigned before rows can be tapped.
     */
    public ItemActionListener listener;
}
