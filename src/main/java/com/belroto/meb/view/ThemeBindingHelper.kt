/*
 * Resolves the current book theme's colors and drawables for views. Each getter reads a value from
 * BookRepository.fi.theme and falls back to a fixed drawable, color resource or theme attribute
 * when the theme gives null. Nothing here is stored, so every call reads the theme again. The
 * functions are @JvmStatic on the companion, so Java can call them as static methods.
 */
package com.belroto.meb.view

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import com.belroto.meb.R
import unnamed.AppConfig
import unnamed.BookRepository
import unnamed.UIUtils

class ThemeBindingHelper {
    companion object {
        /**
         * The same default header background drawable is the fallback for windowBackground,
         * fullBarBackground and headerBackground.
         */
        @JvmStatic
        fun windowBackground(): Drawable =
            BookRepository.fi.theme.windowBackground() ?: UIUtils.getDrawable(R.drawable.app_theme_default_header_background)

        /**
         * Theme colors arrive wrapped and are unwrapped through value; a null color falls back to
         * the app_theme_main_background attribute.
         */
        @JvmStatic
        fun mainBackgroundColor(): Int =
            BookRepository.fi.theme.mainBackgroundColor()?.value ?: UIUtils.getAttrColor(R.attr.app_theme_main_background)

        @JvmStatic
        fun fullBarBackground(): Drawable =
            BookRepository.fi.theme.fullBarBackground() ?: UIUtils.getDrawable(R.drawable.app_theme_default_header_background)

        @JvmStatic
        fun headerBackground(): Drawable =
            BookRepository.fi.theme.headerBackground() ?: UIUtils.getDrawable(R.drawable.app_theme_default_header_background)

        @JvmStatic
        fun mainLogo(): Drawable =
            BookRepository.fi.theme.mainLogo() ?: UIUtils.getDrawable(R.drawable.logo_app_bar)

        /**
         * True unless AppConfig says the build targets e-ink.
         */
        @JvmStatic
        fun notBuildForEInk(): Boolean = !AppConfig.buildForEInk

        /**
         * With a theme link color, enabled checked items get it and enabled unchecked items get
         * the fixed bottom-bar color; states matching neither row, such as disabled, get the
         * list's default color, its first entry, the link color.
         */
        @JvmStatic
        fun appThemeNavBottomColor(): ColorStateList =
            BookRepository.fi.theme.linkColor()?.value?.let { linkColor ->
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked)
                    ),
                    intArrayOf(
                        linkColor,
                        UIUtils.getColor(R.color.app_theme_bottom_bar_default)
                    )
                )
            } ?: UIUtils.getColorStateList(R.attr.app_theme_nav_bottom_color)

        @JvmStatic
        fun linkColor(): Int = BookRepository.fi.theme.linkColor()?.value ?: UIUtils.getAttrColor(R.attr.app_theme_link_color)

        /**
         * Falls back to a color resource rather than a theme attribute, unlike linkColor and
         * cardBackgroundColor.
         */
        @JvmStatic
        fun textOnHeaderColor(): Int = BookRepository.fi.theme.textOnHeaderColor()?.value ?: UIUtils.getColor(R.color.app_text_on_header_bg)

        @JvmStatic
        fun cardBackgroundColor(): Int = BookRepository.fi.theme.cardBackgroundColor()?.value ?: UIUtils.getAttrColor(R.attr.app_theme_card_background_color)
    }
}
