/*
 * Binds and releases PersonalDataFragment's view fields by resource id. The constructor finds each
 * view in the inflated source and stores it in the matching fragment field. unbind clears the same
 * fields, so both lists must name the same fields, and a view added to one must be added to the
 * other.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.StateLayout;

public class PersonalDataFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private PersonalDataFragment target;

    public PersonalDataFragment_ViewBinding(PersonalDataFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type, and the quoted field name goes into that error, so every id here must exist in the
        // layout source was inflated from.
        target.recy_info = Utils.findRequiredViewAsType(source, R.id.recy_info, "field 'recy_info'", RecyclerView.class);
        target.recyc_liwu_view = Utils.findRequiredViewAsType(source, R.id.recyc_liwu_view, "field 'recyc_liwu_view'", RecyclerView.class);
        target.tv_ziliaoOne = Utils.findRequiredViewAsType(source, R.id.tv_ziliaoOne, "field 'tv_ziliaoOne'", TextView.class);
        target.tv_ziliaoTwo = Utils.findRequiredViewAsType(source, R.id.tv_ziliaoTwo, "field 'tv_ziliaoTwo'", TextView.class);
        target.tv_ziliaothree = Utils.findRequiredViewAsType(source, R.id.tv_ziliaothree, "field 'tv_ziliaothree'", TextView.class);
        target.tv_xingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'tv_xingzuo'", TextView.class);
        target.tv_shengao = Utils.findRequiredViewAsType(source, R.id.tv_shengao, "field 'tv_shengao'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tvIncome, "field 'tvIncome'", TextView.class);
        target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tvEducation, "field 'tvEducation'", TextView.class);
        target.tv_zhiye = Utils.findRequiredViewAsType(source, R.id.tv_zhiye, "field 'tv_zhiye'", TextView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.recyclerviewAuth = Utils.findRequiredViewAsType(source, R.id.recyclerviewAuth, "field 'recyclerviewAuth'", RecyclerView.class);
        target.tvCopyAccount = Utils.findRequiredViewAsType(source, R.id.tvCopyAccount, "field 'tvCopyAccount'", TextView.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        target.clCircle = Utils.findRequiredViewAsType(source, R.id.cl_circle, "field 'clCircle'", ConstraintLayout.class);
        target.tvCircleNick = Utils.findRequiredViewAsType(source, R.id.tv_circle_nick, "field 'tvCircleNick'", TextView.class);
        target.tvCircleDynamic = Utils.findRequiredViewAsType(source, R.id.tv_circle_dynamic, "field 'tvCircleDynamic'", TextView.class);
        target.ivCircleCover = Utils.findRequiredViewAsType(source, R.id.iv_circle_cover, "field 'ivCircleCover'", ImageFilterView.class);
    }

    @Override
    public void unbind() {
        PersonalDataFragment target = this.target;
        // A second unbind finds target null and throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer refers to the fragment.
        this.target = null;

        // Dropping each reference lets the fragment outlive its views without holding on to them.
        target.recy_info = null;
        target.recyc_liwu_view = null;
        target.tv_ziliaoOne = null;
        target.tv_ziliaoTwo = null;
        target.tv_ziliaothree = null;
        target.tv_xingzuo = null;
        target.tv_shengao = null;
        target.tvAddress = null;
        target.tvAccount = null;
        target.tvIncome = null;
        target.tvEducation = null;
        target.tv_zhiye = null;
        target.stateLayout = null;
        target.recyclerviewAuth = null;
        target.tvCopyAccount = null;
        target.rvPhoto = null;
        target.clCircle = null;
        target.tvCircleNick = null;
        target.tvCircleDynamic = null;
        target.ivCircleCover = null;
    }
}
