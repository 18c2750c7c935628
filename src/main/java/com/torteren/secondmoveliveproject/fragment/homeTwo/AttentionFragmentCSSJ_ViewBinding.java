/*
 * Fills three view fields of an AttentionFragmentCSSJ from an inflated layout and later clears
 * them. The constructor looks each view up by id under source, and unbind drops the target and
 * nulls the same fields, so it can run only once.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AttentionFragmentCSSJ_ViewBinding implements Unbinder {
    private AttentionFragmentCSSJ target;

    public AttentionFragmentCSSJ_ViewBinding(AttentionFragmentCSSJ target, View source) {
        this.target = target;

        // Throws if the id is absent under source or the view is not a RecyclerView; the quoted
        // text names the field in that error.
        target.recy_fujinView = Utils.findRequiredViewAsType(source, R.id.recy_fujinView, "field 'recy_fujinView'", RecyclerView.class);
        target.smartrefreshlayout_atten = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout_atten, "field 'smartrefreshlayout_atten'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    public void unbind() {
        AttentionFragmentCSSJ target = this.target;
        // A repeat call fails here, since target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recy_fujinView = null;
        target.smartrefreshlayout_atten = null;
        target.stateLayout = null;
    }
}
