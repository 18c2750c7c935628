/*
 * `ChatFragment.sendMediaMessage` passes this callback to the presenter; since every body is
 * empty, the list update comes only from the `refresh()` the fragment runs right after sending.
 */
package com.by.im.ui

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback

/**
 * Every outcome of a picture or video send is ignored, errors included, so the caller gets no feedback.
 */
class SilentMediaSendCallback(private val fragment: ChatFragment) : IUIKitCallback<TUIMessageBean>() {
    override fun onSuccess(o: TUIMessageBean?) {}

    override fun onError(module: String?, errCode: Int, errDesc: String?) {}

    override fun onProgress(o: Any?) {}
}
