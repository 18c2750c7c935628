package com.torteren.secondmoveliveproject.bean.circle

/** Posted when the user's circles changed: the id of the circle or group that changed. */
class CircleRefreshListEvent(val id: String)
