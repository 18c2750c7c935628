/*
 * Binds the group settings screen. It covers a header with back and release actions, avatar and
 * group id, and title and content editors. It also covers the join-model row, male and female
 * price inputs with their rows, and the check-join, manage, member and statistics rows ending in a
 * RecyclerView. inflate builds activity_group_setting and passes the root to bind, which casts it
 * and resolves eighteen views by id in the constructor's order. Fields are final, so each binding
 * stays tied to the tree it was bound to.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/activity_group_setting.xml, written as the generated ones are. */
public final class GroupJoinSettingBinding {
    public final LinearLayout rootView;
    /**
     * Same view as rootView: bind passes the cast root for both rather than looking up a child for
     * it.
     */
    public final LinearLayout llRoot;
    public final ImageView ivBack;
    public final TextView tvRelease;
    public final ImageView ivAvatar;
    public final TextView tvGroupId;
    public final EditText etTitle;
    public final EditText etContent;
    public final LinearLayout llJoinModel;
    public final TextView tvJoinModel;
    public final LinearLayout llMalePay;
    /**
     * Editable male price input. This binding only holds the view; it does no parsing or range
     * check on the typed text.
     */
    public final EditText etMaleTotal;
    public final LinearLayout llFemalePay;
    public final EditText etFemaleTotal;
    public final LinearLayout llCheckJoin;
    public final TextView tvApply;
    public final LinearLayout llManage;
    public final LinearLayout llMember;
    public final LinearLayout llStatistics;
    public final RecyclerView rvStatistics;

    /**
     * Parameter order must match the argument order in bind. Many neighbours share a type, so a
     * swap between them would compile and bind the wrong views.
     */
    public GroupJoinSettingBinding(LinearLayout rootView, LinearLayout llRoot, ImageView ivBack, TextView tvRelease, ImageView ivAvatar, TextView tvGroupId, EditText etTitle, EditText etContent, LinearLayout llJoinModel, TextView tvJoinModel, LinearLayout llMalePay, EditText etMaleTotal, LinearLayout llFemalePay, EditText etFemaleTotal, LinearLayout llCheckJoin, TextView tvApply, LinearLayout llManage, LinearLayout llMember, LinearLayout llStatistics, RecyclerView rvStatistics) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.ivBack = ivBack;
        this.tvRelease = tvRelease;
        this.ivAvatar = ivAvatar;
        this.tvGroupId = tvGroupId;
        this.etTitle = etTitle;
        this.etContent = etContent;
        this.llJoinModel = llJoinModel;
        this.tvJoinModel = tvJoinModel;
        this.llMalePay = llMalePay;
        this.etMaleTotal = etMaleTotal;
        this.llFemalePay = llFemalePay;
        this.etFemaleTotal = etFemaleTotal;
        this.llCheckJoin = llCheckJoin;
        this.tvApply = tvApply;
        this.llManage = llManage;
        this.llMember = llMember;
        this.llStatistics = llStatistics;
        this.rvStatistics = rvStatistics;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GroupJoinSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroupJoinSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. Attaching waits for the next line, so detached
        // and attached inflation share bind.
        View root = inflater.inflate(R.layout.activity_group_setting, parent, false);
        // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static GroupJoinSettingBinding bind(View root) {
        // A root that is not a LinearLayout makes this cast throw ClassCastException; the same
        // root also fills llRoot.
        return new GroupJoinSettingBinding((LinearLayout) root,
                (LinearLayout) root,
                Bindings.find(root, R.id.iv_back),
                Bindings.find(root, R.id.tv_release),
                Bindings.find(root, R.id.iv_avatar),
                Bindings.find(root, R.id.tv_group_id),
                Bindings.find(root, R.id.et_title),
                Bindings.find(root, R.id.et_content),
                Bindings.find(root, R.id.ll_join_model),
                Bindings.find(root, R.id.tv_join_model),
                Bindings.find(root, R.id.ll_male_pay),
                Bindings.find(root, R.id.et_male_total),
                Bindings.find(root, R.id.ll_female_pay),
                Bindings.find(root, R.id.et_female_total),
                Bindings.find(root, R.id.ll_check_join),
                Bindings.find(root, R.id.tv_apply),
                Bindings.find(root, R.id.ll_manage),
                Bindings.find(root, R.id.ll_member),
                Bindings.find(root, R.id.ll_statistics),
                Bindings.find(root, R.id.rv_statistics));
    }
}
