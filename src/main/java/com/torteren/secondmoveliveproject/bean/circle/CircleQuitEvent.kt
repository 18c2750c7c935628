package com.torteren.secondmoveliveproject.bean.circle

/** Posted when the user left (or, as its owner, disbanded) the circle id. */
class CircleQuitEvent(val id: Int, val owner: Boolean)
