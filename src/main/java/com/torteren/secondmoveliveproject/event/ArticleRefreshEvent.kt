package com.torteren.secondmoveliveproject.event

import com.torteren.secondmoveliveproject.bean.DynamicBean

/** A post of the article lists changed; index is where it stands, -1 when not known. */
class ArticleRefreshEvent(val index: Int, val bean: DynamicBean)
