package com.belroto.meb.view

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import org.json.JSONObject
import unnamed.AppTheme
import unnamed.GlobalState

/** A colour that an app theme gives; the screens read its value. */
class ThemeColor(val value: Int)

/**
 * The values ThemeBindingHelper reads from the chosen app theme: colours from the theme's
 * description ("#rrggbb" strings), images from its downloaded files. Null where the theme gives
 * none, so the app's own resource is used.
 */
private fun AppTheme.color(key: String): ThemeColor? =
    JSONObject(infoJson).optString(key, "").takeIf { it.isNotEmpty() }
        ?.let { runCatching { ThemeColor(Color.parseColor(it)) }.getOrNull() }

fun AppTheme.windowBackground(): Drawable? = getNormalBackgroundDrawable()

fun AppTheme.mainBackgroundColor(): ThemeColor? = color("main_background_color")

fun AppTheme.headerBackground(): Drawable? = color("header_color")?.let { ColorDrawable(it.value) }

fun AppTheme.fullBarBackground(): Drawable? = headerBackground()

fun AppTheme.mainLogo(): Drawable? = iconComponent?.localPath
    ?.let { BitmapFactory.decodeFile(it) }
    ?.let { BitmapDrawable(GlobalState.getAppContext().resources, it) }

fun AppTheme.linkColor(): ThemeColor? = color("link_color")

fun AppTheme.textOnHeaderColor(): ThemeColor? = color("text_on_header_color")

fun AppTheme.cardBackgroundColor(): ThemeColor? = color("card_background_color")
