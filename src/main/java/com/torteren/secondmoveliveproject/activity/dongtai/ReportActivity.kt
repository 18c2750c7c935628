package com.torteren.secondmoveliveproject.activity.dongtai

import com.torteren.secondmoveliveproject.base.PlainActivity

/** Reporting a user or a room ("leixing"), by its id ("JubaoID"), from the screen "identity" names. */
class ReportActivity : PlainActivity()
