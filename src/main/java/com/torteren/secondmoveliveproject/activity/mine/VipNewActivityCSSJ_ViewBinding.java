/*
 * Wires VipNewActivityCSSJ to its layout in the ButterKnife style: the constructor fills the
 * activity's view fields from source and routes eight clicks to target.onClick. unbind nulls the
 * fields and detaches those listeners. Every lookup is required, so the layout must already hold
 * each id. unbind may run only once.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torteren.secondmoveliveproject.R;

/**
 * Looks up the VIP screen's views and sends the clicks of its back button, open button and six
 * privilege rows to onClick. unbind undoes both.
 */
public class VipNewActivityCSSJ_ViewBinding implements Unbinder {
    private VipNewActivityCSSJ target;

    /**
     * Keeps each clicked view in CLICK_IDS order so unbind can detach the same listeners; both
     * arrays have eight entries.
     */
    private final View[] clickViews = new View[8];
    /**
     * The first id is read from com.xjaw.lkjs.R and the rest from this app's R.
     */
    private static final int[] CLICK_IDS = {com.xjaw.lkjs.R.id.rl_back, R.id.tvOpen, R.id.vip_privilege_1, R.id.vip_privilege_2, R.id.vip_privilege_3, R.id.vip_privilege_4, R.id.vip_privilege_5, R.id.vip_privilege_6};

    public VipNewActivityCSSJ_ViewBinding(final VipNewActivityCSSJ target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view isn't of the given class;
        // the quoted text names the field in that error.
        target.recyclerPrice = Utils.findRequiredViewAsType(source, R.id.recyclerPrice, "field 'recyclerPrice'", RecyclerView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.vipLogo = Utils.findRequiredViewAsType(source, R.id.vipLogo, "field 'vipLogo'", ImageView.class);
        target.tvVipStatus = Utils.findRequiredViewAsType(source, R.id.tvVipStatus, "field 'tvVipStatus'", TextView.class);
        target.llNick = Utils.findRequiredViewAsType(source, R.id.llNick, "field 'llNick'", LinearLayout.class);
        target.tvVip4 = Utils.findRequiredViewAsType(source, R.id.tvVip4, "field 'tvVip4'", TextView.class);
        target.tvVip5 = Utils.findRequiredViewAsType(source, R.id.tvVip5, "field 'tvVip5'", LinearLayout.class);
        target.tvVip6 = Utils.findRequiredViewAsType(source, R.id.tvVip6, "field 'tvVip6'", LinearLayout.class);
        target.text_price = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'text_price'", TextView.class);
        target.text_month = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'text_month'", TextView.class);
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tvOpen, "field 'tvOpen'", TextView.class);
        target.chckBox = Utils.findRequiredViewAsType(source, R.id.chckBox, "field 'chckBox'", CheckBox.class);
        target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tvAccept'", TextView.class);
        // Each view is looked up, stored, then given a listener; a missing id throws and stops
        // binding partway through.
        for (int i = 0; i < CLICK_IDS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
            // DebouncingOnClickListener drops further clicks until the main thread's next pass, so
            // a double tap reaches onClick once. The clicked view is passed along so onClick can
            // tell the eight apart.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        VipNewActivityCSSJ target = this.target;
        // A second unbind throws. target is cleared before the fields, so they are released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerPrice = null;
        target.ivHead = null;
        target.tvNickName = null;
        target.vipLogo = null;
        target.tvVipStatus = null;
        target.llNick = null;
        target.tvVip4 = null;
        target.tvVip5 = null;
        target.tvVip6 = null;
        target.text_price = null;
        target.text_month = null;
        target.tvOpen = null;
        target.chckBox = null;
        target.tvAccept = null;

        // Listeners are removed before the references are dropped, so the views stop calling back
        // into the activity.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
