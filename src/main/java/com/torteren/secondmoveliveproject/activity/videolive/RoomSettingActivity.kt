package com.torteren.secondmoveliveproject.activity.videolive

import com.torteren.secondmoveliveproject.base.PlainActivity

/** A room's settings ("userRoomId"), opened by its host ("identity"). */
class RoomSettingActivity : PlainActivity()
