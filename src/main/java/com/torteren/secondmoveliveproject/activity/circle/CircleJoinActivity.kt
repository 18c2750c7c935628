package com.torteren.secondmoveliveproject.activity.circle

import com.torteren.secondmoveliveproject.base.PlainActivity

/** Joining a circle: opened with the circle ("data") and its id ("circle_id"). */
class CircleJoinActivity : PlainActivity()
