package com.torteren.secondmoveliveproject.event

/** Posted when the user's greetings changed. */
class RefreshOneKeyHiEvent
