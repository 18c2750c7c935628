/*
 * ButterKnife's binding for the address list screen. The constructor finds the recycler, the text,
 * the bottom card and the empty-state views, and stores them on the activity. The card gets a
 * debouncing listener that forwards to target.onClick. unbind() can run once: it clears every
 * field and removes the card's listener.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

import www.linwg.org.lib.LCardView;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View llBootomView;

  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredViewAsType throw, so the layout has to provide every view
    // named here.
    target.recyAddress = Utils.findRequiredViewAsType(source, R.id.recy_address, "field 'recyAddress'", RecyclerView.class);
    target.textAdd = Utils.findRequiredViewAsType(source, R.id.text_add, "field 'textAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bootom, "field 'llBootom' and method 'onClick'");
    target.llBootom = Utils.castView(view, R.id.ll_bootom, "field 'llBootom'", LCardView.class);
    llBootomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    // A second call finds target already null and throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyAddress = null;
    target.textAdd = null;
    target.llBootom = null;
    target.noData = null;
    target.noDataContainer = null;

    // The listener keeps a reference to the activity, so it is removed before the stored view is
    // dropped.
    llBootomView.setOnClickListener(null);
    llBootomView = null;
  }
}
