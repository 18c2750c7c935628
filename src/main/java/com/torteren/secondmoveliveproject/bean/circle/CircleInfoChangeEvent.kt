package com.torteren.secondmoveliveproject.bean.circle

/** Posted when a circle's settings changed. */
class CircleInfoChangeEvent(val bean: CircleBean?)
