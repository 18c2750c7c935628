/*
 * Gives DRDynamicNewFragment a fixed argument bundle.
 */
package com.torteren.secondmoveliveproject.fragment.video

import androidx.core.os.bundleOf
import com.torteren.secondmoveliveproject.fragment.DRDynamicNewFragment

/**
 * The Moments tab's video page: the video moments as cards. parentResume tells whether the tab is shown;
 * the cards play nothing themselves, so there is nothing to pause when it is not.
 */
class VideoListFragment : DRDynamicNewFragment() {
    var parentResume = true

    init {
        // The bundle is set in the constructor, so it is in place before the fragment is attached;
        // setting arguments again later would replace it.
        arguments = bundleOf("type" to "1", "imageType" to 2)
    }

    fun onParentResumeChanged() {}
}
