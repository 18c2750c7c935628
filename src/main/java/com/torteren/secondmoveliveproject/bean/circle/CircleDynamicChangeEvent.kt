package com.torteren.secondmoveliveproject.bean.circle

/** Posted when the post at position of a circle's list changed. */
class CircleDynamicChangeEvent(val position: Int, val bean: CircleDynamicBean)
