/*
 * Holds the invite screen's views: a title bar, rule and share texts, the invite code, today's and
 * total income, two tab containers each with an indicator view, a search field with its search
 * text, bind and record texts, and a SmartRefreshLayout around a RecyclerView. inflate builds the
 * tree and passes its root to bind. bind finds all sixteen children by id and passes them, in
 * constructor order, to build one immutable holder.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/invite.xml, written as the generated ones are. */
public final class InviteBinding {
    /**
     * The layout's root is a LinearLayout; bind casts to this type, so changing the root element
     * in the layout means changing this type too.
     */
    public final LinearLayout rootView;
    public final LinearLayout titleBar;
    public final TextView tvRule;
    public final TextView tvShare;
    public final TextView tvInviteCode;
    public final TextView tvTodayIncome;
    public final TextView tvTotalIncome;
    /**
     * rlLeft goes with leftIndicator and rlRight with rightIndicator. Each pair sits together in
     * both the constructor and bind, and reordering one list without the other would give a view
     * the wrong field.
     */
    public final RelativeLayout rlLeft;
    public final View leftIndicator;
    public final RelativeLayout rlRight;
    public final View rightIndicator;
    public final EditText etSearch;
    public final TextView tvSearch;
    public final TextView tvBind;
    public final TextView tvRecord;
    public final SmartRefreshLayout srView;
    public final RecyclerView recyclerView;

    /**
     * Seventeen parameters, many of them TextView, so a mismatch in the call from bind still
     * compiles; the argument order in bind is the only check.
     */
    public InviteBinding(LinearLayout rootView, LinearLayout titleBar, TextView tvRule, TextView tvShare, TextView tvInviteCode, TextView tvTodayIncome, TextView tvTotalIncome, RelativeLayout rlLeft, View leftIndicator, RelativeLayout rlRight, View rightIndicator, EditText etSearch, TextView tvSearch, TextView tvBind, TextView tvRecord, SmartRefreshLayout srView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tvRule = tvRule;
        this.tvShare = tvShare;
        this.tvInviteCode = tvInviteCode;
        this.tvTodayIncome = tvTodayIncome;
        this.tvTotalIncome = tvTotalIncome;
        this.rlLeft = rlLeft;
        this.leftIndicator = leftIndicator;
        this.rlRight = rlRight;
        this.rightIndicator = rightIndicator;
        this.etSearch = etSearch;
        this.tvSearch = tvSearch;
        this.tvBind = tvBind;
        this.tvRecord = tvRecord;
        this.srView = srView;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the inflated root gets no layout params from a parent; they come from
     * whatever ViewGroup it is added to later.
     */
    public static InviteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InviteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the view is added only by the explicit addView below;
        // attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.invite, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static InviteBinding bind(View root) {
        // Every id here comes from this module's R class, unlike the dialog bindings that take
        // tv_title from com.xjaw.lkjs.R.
        return new InviteBinding((LinearLayout) root,
                Bindings.find(root, R.id.title_bar),
                Bindings.find(root, R.id.tv_rule),
                Bindings.find(root, R.id.tv_share),
                Bindings.find(root, R.id.tv_invite_code),
                Bindings.find(root, R.id.tv_today_income),
                Bindings.find(root, R.id.tv_total_income),
                Bindings.find(root, R.id.rl_left),
                Bindings.find(root, R.id.left_indicator),
                Bindings.find(root, R.id.rl_right),
                Bindings.find(root, R.id.right_indicator),
                Bindings.find(root, R.id.et_search),
                Bindings.find(root, R.id.tv_search),
                Bindings.find(root, R.id.tv_bind),
                Bindings.find(root, R.id.tv_record),
                Bindings.find(root, R.id.sr_view),
                Bindings.find(root, R.id.recycler_view));
    }
}
