package com.belroto.meb.setting

/**
 * Posted on the event bus when the set of settings on offer changed (after login or logout, or a
 * changed option), so the settings list is built again.
 */
class SettingMenuChangedEvent
