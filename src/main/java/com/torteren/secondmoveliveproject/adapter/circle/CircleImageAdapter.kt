/*
 * Holds only the callback for removing a cover at a position or adding one.
 */
package com.torteren.secondmoveliveproject.adapter.circle

/** The cover-image slots of the authentication screen tell it what the user did through this. */
class CircleImageAdapter {
    interface AuthCircleActionListener {
        fun onRemove(position: Int)
        fun onAddCover()
    }
}
