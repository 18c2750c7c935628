/*
 * Binds each row of the mic application list. A row shows a 1-based number, plus the applicant's
 * avatar, name, ID and sex icon read from the activity's micApplyList. Only the anchor also sees
 * the accept and reject buttons. Each bind attaches a VoiceRoomRejectRequestClickListener and a
 * VoiceRoomAcceptRequestClickListener carrying this adapter and the row position, so a row's
 * actions reach the activity through the adapter. micApplyList is indexed with the bound position,
 * so it must have an entry at every position the base class binds.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Context;
import android.view.View;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import java.util.List;

/**
 * Adapter for the mic application list. Rows are filled by position from the activity's
 * micApplyList, not from the list given to the base class.
 */
final class VoiceRoomSeatRequestAdapter extends BaseRecyclerAdapter {
    /**
     * context and list go to BaseRecyclerAdapter. The activity is kept for micApplyList, isAnchor
     * and image loading.
     */
    VoiceRoomSeatRequestAdapter(VoiceRoomMasterActivity activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }
    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.recy_wheatapplyfor_item;
    }

    @Override
    public final void onBind(BaseViewHolder holder, int position) {
        // Row numbers are 1-based, so position 0 shows 1.
        holder.getTextView(R.id.tv_itemNum).setText("" + (position + 1));
        android.widget.LinearLayout anchorLayout = (android.widget.LinearLayout) holder.getView(R.id.ll_isAnchorBt);
        // Accept and reject buttons appear only for the anchor.
        if (this.activity.isAnchor) {
            anchorLayout.setVisibility(View.VISIBLE);
        } else {
            anchorLayout.setVisibility(View.GONE);
        }
        android.widget.TextView consentView = holder.getTextView(R.id.tv_consent);
        com.facebook.drawee.view.SimpleDraweeView headImage = (com.facebook.drawee.view.SimpleDraweeView) holder.getView(R.id.head_image_mine);
        android.widget.TextView nameView = holder.getTextView(R.id.tv_NamePM);
        android.widget.ImageView sexView = holder.getImageView(R.id.iv_SexPM);
        android.widget.TextView idView = holder.getTextView(R.id.tv_IDPM);
        // Joining with "" turns a null pic, name or id into the text "null" instead of throwing.
        ImageLoader2.loadImage(this.activity, "" + this.activity.micApplyList.get(position).getPic(), headImage);
        nameView.setText("" + this.activity.micApplyList.get(position).getName());
        idView.setText("ID:" + this.activity.micApplyList.get(position).getTXuserId());
        // Sex "1" and "2" pick the male and female icons, and any other non-empty value gets the
        // default. Null or empty leaves the icon unchanged.
        if (this.activity.micApplyList.get(position).getSex() != null && !this.activity.micApplyList.get(position).getSex().equals("")) {
            if (this.activity.micApplyList.get(position).getSex().equals("1")) {
                sexView.setImageResource(R.drawable.man_icon);
            } else if (this.activity.micApplyList.get(position).getSex().equals("2")) {
                sexView.setImageResource(R.drawable.girl_icon);
            } else {
                sexView.setImageResource(R.drawable.sex_icon_moren);
            }
        }

        // Listeners are recreated on every bind so each one captures this row's position.
        holder.getTextView(R.id.tv_jujueShang).setOnClickListener(new VoiceRoomRejectRequestClickListener(this, position));
        consentView.setOnClickListener(new VoiceRoomAcceptRequestClickListener(this, position));
    }

    final VoiceRoomMasterActivity activity;
}
