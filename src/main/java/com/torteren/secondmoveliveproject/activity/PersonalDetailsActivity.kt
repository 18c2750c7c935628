package com.torteren.secondmoveliveproject.activity

import com.torteren.secondmoveliveproject.base.PlainActivity

/** A user's page: "userid" and whether it is the user's own ("isSelfOrOther" self or other). */
class PersonalDetailsActivity : PlainActivity()
