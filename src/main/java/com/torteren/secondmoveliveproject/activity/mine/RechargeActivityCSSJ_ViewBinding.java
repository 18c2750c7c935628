/*
 * Connects the recharge screen's layout to RechargeActivityCSSJ for ButterKnife. The constructor
 * looks up nine required views and assigns them to the activity's fields. It also wires five
 * clickable views through DebouncingOnClickListener to the matching handler methods. unbind
 * reverses this by nulling the fields and detaching the listeners; a second call throws.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

public class RechargeActivityCSSJ_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the binding as already cleared.
     */
    private RechargeActivityCSSJ target;

    /**
     * The clicked views are kept only so that unbind can remove their listeners.
     */
    private View viewBack;
    private View viewAccept;
    private View viewWeixin;
    private View viewZhifubao;
    private View viewQueding;

    public RechargeActivityCSSJ_ViewBinding(final RechargeActivityCSSJ target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.recy_money_view = Utils.findRequiredViewAsType(source, R.id.recy_money_view, "field 'recy_money_view'", RecyclerView.class);
        target.chckBox = Utils.findRequiredViewAsType(source, R.id.chckBox, "field 'chckBox'", CheckBox.class);
        target.tv_zhuanshiAll = Utils.findRequiredViewAsType(source, R.id.tv_zhuanshiAll, "field 'tv_zhuanshiAll'", TextView.class);
        target.et_money_shuru = Utils.findRequiredViewAsType(source, R.id.et_money_shuru, "field 'et_money_shuru'", TextView.class);
        target.iv_weixinzhifu = Utils.findRequiredViewAsType(source, R.id.iv_weixinzhifu, "field 'iv_weixinzhifu'", ImageView.class);
        target.iv_zhifubaozhifu = Utils.findRequiredViewAsType(source, R.id.iv_zhifubaozhifu, "field 'iv_zhifubaozhifu'", ImageView.class);
        target.tv_chongzhiBL = Utils.findRequiredViewAsType(source, R.id.tv_chongzhiBL, "field 'tv_chongzhiBL'", TextView.class);
        // tv_title and rl_back use ids from com.xjaw.lkjs.R, matching the activity's annotations.
        target.tv_title = Utils.findRequiredViewAsType(source, com.xjaw.lkjs.R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_zhuanshi = Utils.findRequiredViewAsType(source, R.id.tv_zhuanshi, "field 'tv_zhuanshi'", TextView.class);
        view = Utils.findRequiredView(source, com.xjaw.lkjs.R.id.rl_back, "method 'rl_back'");
        viewBack = view;
        // The debouncing listener filters rapid repeat clicks before calling the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_accept, "method 'tv_accept'");
        viewAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_accept();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'll_weixin'");
        viewWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_weixin();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhifubao, "method 'll_zhifubao'");
        viewZhifubao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_zhifubao();
            }
        });
        // The confirm button leads to tv_queding, which validates and starts payment.
        view = Utils.findRequiredView(source, R.id.tv_queding, "method 'tv_queding'");
        viewQueding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_queding();
            }
        });
    }

    @Override
    public void unbind() {
        RechargeActivityCSSJ target = this.target;
        // Calling unbind twice fails here instead of touching already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the layout views.
        target.recy_money_view = null;
        target.chckBox = null;
        target.tv_zhuanshiAll = null;
        target.et_money_shuru = null;
        target.iv_weixinzhifu = null;
        target.iv_zhifubaozhifu = null;
        target.tv_chongzhiBL = null;
        target.tv_title = null;
        target.tv_zhuanshi = null;

        // Each listener is removed before its reference is cleared, so the views no longer call
        // into the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAccept.setOnClickListener(null);
        viewAccept = null;
        viewWeixin.setOnClickListener(null);
        viewWeixin = null;
        viewZhifubao.setOnClickListener(null);
        viewZhifubao = null;
        viewQueding.setOnClickListener(null);
        viewQueding = null;
    }
}
