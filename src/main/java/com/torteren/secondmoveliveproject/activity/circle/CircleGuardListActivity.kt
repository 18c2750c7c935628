package com.torteren.secondmoveliveproject.activity.circle

import com.torteren.secondmoveliveproject.base.PlainActivity

/** Opened from a circle's page with the circle ("data"). */
class CircleGuardListActivity : PlainActivity()
