package com.torteren.secondmoveliveproject.adapter.onekeyhi

import com.torteren.secondmoveliveproject.adapter.AvatarAdapter
import com.torteren.secondmoveliveproject.bean.onekeyHi.RecommendHiUserBean

/** People recommended to greet. */
class RecommendUserAdapter(override val list: ArrayList<RecommendHiUserBean>) : AvatarAdapter<RecommendHiUserBean>({ it.nick }, { it.pic })
