/*
 * Binds one grid cell per SeatItem. Each bind sets a click listener that holds the position and
 * the item, parses the signature, and makes sure the halo view holds a HaloDrawable. It then
 * branches on locked, empty or occupied, and finally applies mute, which also drives the host's
 * mic button when the cell is the host's own seat. Cells are recycled, so each branch resets the
 * views that a previous seat may have left visible.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat.SeatItem;
import com.torteren.secondmoveliveproject.drawable.HaloDrawable;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.UserDefinedSignatureBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import java.util.List;

/**
 * Seat grid adapter. Each cell shows a locked, empty or occupied state from seatList, plus the
 * mute icon, halo, head frame and charm taken from the user's signature JSON.
 */
final class VoiceRoomSeatAdapter extends BaseRecyclerAdapter {
    final VoiceRoomMasterActivity activity;

    /**
     * The activity passes seatList here, so the base adapter's count and the seatList lookup in
     * onBind share one list.
     */
    VoiceRoomSeatAdapter(VoiceRoomMasterActivity activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recyseat_privatechat_item;
    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
        SimpleDraweeView avatarView = (SimpleDraweeView) holder.getView(R.id.seat_heard_imageview);
        TextView seatNameView = holder.getTextView(R.id.tv_seatName);
        ImageView muteView = holder.getImageView(R.id.iv_wheatJM);
        TextView charmView = holder.getTextView(R.id.tv_meilizhi);
        ImageView haloView = holder.getImageView(R.id.iv_HeadHalo);
        ImageView headFrameView = holder.getImageView(R.id.iv_headFram);


        // Position 0 is the host seat. The others are numbered, so position 3 reads "3号麦".
        if (position > 0) {
            seatNameView.setText(position + "号麦");
        } else {
            seatNameView.setText("主持");
        }

        SeatItem seat = this.activity.seatList.get(position);

        // 麦位点击监听
        holder.getView(R.id.rl_seatItem).setOnClickListener(new VoiceRoomSeatClickListener(this, position, seat));

        // Stays null for an empty or plain-text signature, and every later use checks for this.
        UserDefinedSignatureBean signature = null;

        //解析麦上用户签名
        if (!TextUtils.isEmpty(seat.userDefined)) {
            Log.e("===seatuserDefined==", seat.userDefined + "==");
            // Only text containing "{" is parsed as JSON. Plain-text signatures leave
            // signature null, so charm, frame and name colour take their plain look below.
            if (seat.userDefined.contains("{")) {
                Gson gson = new Gson();
                signature = gson.fromJson(seat.userDefined, UserDefinedSignatureBean.class);
            }
        }

        // 加载麦位光环动图
        // Must run before the getDrawable cast below. A drawable other than HaloDrawable on
        // haloView would throw ClassCastException.
        this.activity.setHalo(this.activity, haloView);

        // 获取光环动图
        HaloDrawable haloDrawable = (HaloDrawable) haloView.getDrawable();
        // A locked seat returns early, so the mute icon and halo playback below are left as they
        // were.
        if (seat.isClose) {
            // The lock icon replaces any avatar that a recycled cell still showed.
            avatarView.setImageResource(R.drawable.wheat_suo_icon);

            //隐藏麦位光轨
            haloView.setVisibility(View.GONE);

            //隐藏头像框
            headFrameView.setVisibility(View.GONE);

            // Replaces the seat label set above, so a locked seat never shows its number.
            seatNameView.setText("座位已锁定");
            seatNameView.setTextColor(Color.parseColor("#ffffff"));
            return;
        } else if (!seat.isUsed) {
            avatarView.setImageResource(R.drawable.room_wheat_moren_icon_new);
            // Empty seats show charm 0 and still go on to the mute handling below.
            charmView.setText("0");

            //隐藏麦位光轨
            haloView.setVisibility(View.GONE);

            //隐藏头像框
            headFrameView.setVisibility(View.GONE);

            seatNameView.setTextColor(Color.parseColor("#ffffff"));

        } else {

            //显示麦位光轨
            haloView.setVisibility(View.VISIBLE);

            //显示用户头像
            if (!TextUtils.isEmpty(seat.userAvatar)) {
                ImageLoader2.loadAvatar(this.activity, seat.userAvatar, avatarView);
            } else {
                avatarView.setImageResource(R.mipmap.heard);
            }

            // 显示用户名
            if (!TextUtils.isEmpty(seat.userName)) {
                seatNameView.setText(seat.userName);
            } else {
                // Shown until the profile lookup fills userName.
                seatNameView.setText("加载中...");
            }

            //更新麦位魅力值
            if (signature != null) {
                // A charmNum of 120 shows as "120".
                charmView.setText("" + signature.getCharmNum());

                //显示头像框
                if (signature.getHeadWear()!=null && !signature.getHeadWear().equals("")) {
                    ImageLoader2.loadImage(this.activity, signature.getHeadWear(), headFrameView);
                    headFrameView.setVisibility(View.VISIBLE);
                } else {
                    headFrameView.setVisibility(View.GONE);
                }

                // 设置昵称颜色
                if (signature.getNobleid() >= 5) {
                    seatNameView.setTextColor(Color.parseColor("#ffde00"));
                } else {
                    seatNameView.setTextColor(Color.parseColor("#ffffff"));
                }


            } else {
                // A plain-text signature clears what the seat's previous occupant showed.
                charmView.setText("0");
                headFrameView.setVisibility(View.GONE);
                seatNameView.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        // The mute state comes from the seat, not from the signature.
        if (seat.isMute) {
            muteView.setVisibility(View.VISIBLE);
              // On the current user's own seat, muting disables the mic button. It is re-enabled
              // only when the halo starts below.
              if (this.activity.txUserId != null) {
                    if (seat.userId.equals(this.activity.txUserId)) {
                       this.activity.btn_mic.setSelected(false);
                       this.activity.btn_mic.setEnabled(false);
                   }
              }
            if (haloDrawable != null) {
                haloDrawable.stop();
            }

        } else {


            //点亮光环
            if (signature != null && signature.getHeadHalo()!=null && signature.getHeadHalo().equals("0")){
                if (haloDrawable != null) {
                    haloDrawable.start();
                    if (this.activity.txUserId != null) {
                        if (seat.userId.equals(this.activity.txUserId)) {
                            this.activity.btn_mic.setSelected(true);
                            this.activity.btn_mic.setEnabled(true);
                        }
                    }
                }

            }else {
                //熄灭光环
                if (haloDrawable != null) {
                    haloDrawable.stop();
                }
            }
            // The mute icon is hidden for every unmuted seat, empty ones included.
            muteView.setVisibility(View.GONE);
        }
    }
}
