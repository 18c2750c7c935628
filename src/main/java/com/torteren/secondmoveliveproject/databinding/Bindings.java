/*
 * Gives every binding's bind method one way to resolve a required child by id and fail loudly when
 * it is absent.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;

/** What the hand-made view bindings share: a required view, found by id. */
final class Bindings {
    private Bindings() {
    }

    static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        // A missing id throws immediately, with the message carrying the resource name from
        // getResourceName.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
