package com.torteren.secondmoveliveproject.activity.videolive

import com.torteren.secondmoveliveproject.base.PlainActivity

/** A room's members, to invite one onto a seat ("positionWheat"): the room "userRoomId", its seats "SeatEntityList". */
class RoomAdminAllListActivity : PlainActivity()
