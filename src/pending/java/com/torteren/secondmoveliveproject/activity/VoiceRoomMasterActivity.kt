package com.torteren.secondmoveliveproject.activity

import com.torteren.secondmoveliveproject.base.PlainActivity

/** Placeholder for the voice room's host screen until the build compiles its first-commit pieces. */
class VoiceRoomMasterActivity : PlainActivity()
