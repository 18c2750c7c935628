// Stand-in for the IM UI kit's camera screen (see V2TIMManager): a plain screen; there is no camera here.
package com.tencent.qcloud.tuikit.tuichat.component.camera;

import com.torteren.secondmoveliveproject.base.PlainActivity;

public class CameraActivity extends PlainActivity {
}
