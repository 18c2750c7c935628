package com.torteren.secondmoveliveproject.activity.group

import com.torteren.secondmoveliveproject.base.PlainActivity

/** Opened from a group's settings with the group ("data"). */
class GroupCheckJoinActivity : PlainActivity()
