/*
 * Wraps the empty-state include: a FrameLayout root holding a StateLayout. Other bindings call
 * bind on their view with id in_null. inflate offers the same for a standalone copy of the layout.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.StateLayout;

/** View binding for res/layout/include_null.xml, written as the generated ones are. */
public final class IncludeNullBinding {
    public final FrameLayout rootView;
    /**
     * Found under the root by id state_layout; it is the only child this binding exposes.
     */
    public final StateLayout stateLayout;

    public IncludeNullBinding(FrameLayout rootView, StateLayout stateLayout) {
        this.rootView = rootView;
        this.stateLayout = stateLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static IncludeNullBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludeNullBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_null, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static IncludeNullBinding bind(View root) {
        // A root that is not a FrameLayout makes this cast throw ClassCastException, including
        // when a parent binding passes its in_null view.
        return new IncludeNullBinding((FrameLayout) root,
                Bindings.find(root, R.id.state_layout));
    }
}
