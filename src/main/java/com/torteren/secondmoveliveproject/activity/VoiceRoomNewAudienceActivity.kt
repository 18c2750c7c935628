package com.torteren.secondmoveliveproject.activity

import com.torteren.secondmoveliveproject.base.PlainActivity

/** A voice room as one of its audience; recharging from the room comes back here. */
class VoiceRoomNewAudienceActivity : PlainActivity()
