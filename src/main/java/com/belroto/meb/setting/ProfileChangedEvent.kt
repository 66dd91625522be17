package com.belroto.meb.setting

/**
 * Posted on the event bus when the user's profile (name, picture, linked accounts) changed, so the
 * settings list shows it again.
 */
class ProfileChangedEvent
