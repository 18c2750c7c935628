package com.by.im.event

/** Posted when the user left a group chat. */
class QuitGroupEvent
