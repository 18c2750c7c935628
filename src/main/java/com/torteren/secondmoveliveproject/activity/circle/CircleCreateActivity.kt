package com.torteren.secondmoveliveproject.activity.circle

import com.torteren.secondmoveliveproject.base.PlainActivity

/** Creating a circle. */
class CircleCreateActivity : PlainActivity()
