package com.torteren.secondmoveliveproject.activity.circle

import com.torteren.secondmoveliveproject.base.PlainActivity

/** Stands for the first-commit screen of this name until the build compiles it (see the pom's app.notYetBuilt). */
class CircleDetailSettingActivity : PlainActivity()
