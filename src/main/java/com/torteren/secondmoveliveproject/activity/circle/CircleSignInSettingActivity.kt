package com.torteren.secondmoveliveproject.activity.circle

import com.torteren.secondmoveliveproject.base.PlainActivity

/** Opened from a circle's settings with the circle ("data"). */
class CircleSignInSettingActivity : PlainActivity()
