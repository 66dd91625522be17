/*
 * Extension functions that apply theme coloring to widgets under a nullable flag. ProgressBar and
 * ImageView pass the flag to their drawables' setEnableThemeFilter and return the widget. CheckBox
 * and RadioButton get a checked/unchecked tint built from ThemeBindingHelper.linkColor, TextView
 * gets that link color as its text color, and LinearLayout passes the flag to its background
 * drawable. In the ifEnabled-based functions a null flag stops at ?. and yields null with nothing
 * changed.
 */
package com.belroto.meb.view

import android.content.res.ColorStateList
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.widget.CompoundButtonCompat
import com.belroto.meb.R
import unnamed.UIUtils
import unnamed.ifEnabled

/**
 * A bar may draw either drawable depending on its indeterminate mode, so both get the flag; a null
 * drawable is skipped.
 */
fun ProgressBar.setEnableThemeFilter(enable: Boolean?) = apply {
    progressDrawable?.setEnableThemeFilter(enable)
    indeterminateDrawable?.setEnableThemeFilter(enable)
}

fun ImageView.setEnableThemeFilter(enable: Boolean?) = apply {
    drawable?.setEnableThemeFilter(enable)
}

fun CheckBox.setEnableThemeFilter(enable: Boolean?) =
    enable?.ifEnabled {
        // run puts ThemeBindingHelper's companion in scope, so linkColor() below is
        // ThemeBindingHelper.linkColor().
        ThemeBindingHelper.run {
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked)
                ),
                intArrayOf(
                    linkColor(),
                    UIUtils.getAttrColor(R.attr.app_theme_check_box_default_color)
                )
            )
        }.let { colorStateList ->
            CompoundButtonCompat.setButtonTintList(
                this@setEnableThemeFilter,
                colorStateList
            )
            // Returning the box makes it the value of the ifEnabled lambda.
            this@setEnableThemeFilter
        }
    }

fun RadioButton.setEnableThemeFilter(enable: Boolean?) =
    enable?.ifEnabled {
        // Builds the same tint list as the CheckBox version above.
        ThemeBindingHelper.run {
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked)
                ),
                intArrayOf(
                    linkColor(),
                    UIUtils.getAttrColor(R.attr.app_theme_check_box_default_color)
                )
            )
        }.let { colorStateList ->
            CompoundButtonCompat.setButtonTintList(
                this@setEnableThemeFilter,
                colorStateList
            )
            this@setEnableThemeFilter
        }
    }

/**
 * The link color is read once per call, so later theme changes need another call.
 */
fun TextView.setEnableThemeFilter(enable: Boolean?) =
    enable?.ifEnabled { setTextColor(ThemeBindingHelper.linkColor()) }

/**
 * Passes the flag itself, not a fixed true, to the background drawable's setEnableThemeFilter.
 */
fun LinearLayout.setEnableThemeFilter(enable: Boolean?) =
    enable?.ifEnabled { background?.setEnableThemeFilter(enable) }
