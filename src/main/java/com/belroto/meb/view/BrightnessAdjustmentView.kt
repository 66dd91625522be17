/*
 * Lets the user set a window's screen brightness with a seek bar between two icons tinted with the
 * theme link color. The target window is either set explicitly or taken from the hosting Activity
 * on attach, and the bar is then refreshed from that window's brightness. While a finger drags the
 * bar, each progress value is written to the window, and the listener is told once, at the end of
 * the drag, if anything changed.
 */
package com.belroto.meb.view

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import com.belroto.meb.R
import unnamed.DisplayUtils

class BrightnessAdjustmentView : FrameLayout {

    private val seekBar: SeekBar

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes)

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.brightness_adjustment_view, this, true)

        seekBar = findViewById(R.id.brightnessSeekBar)
        // Shown until a window's brightness is read, and replaced only when that reading is
        // non-negative.
        seekBar.progress = 128
        seekBar.setOnSeekBarChangeListener(BrightnessSeekbarOnChangedListener())
        seekBar.progressDrawable.setEnableThemeFilter(true)
        seekBar.thumb.setEnableThemeFilter(true)

        findViewById<ImageView>(R.id.lessBrightnessImage).setColorFilter(ThemeBindingHelper.linkColor())
        findViewById<ImageView>(R.id.moreBrightnessImage).setColorFilter(ThemeBindingHelper.linkColor())
    }

    private var onChangedListener: OnChangedListener? = null
    fun setOnChangedListener(listener: OnChangedListener?) { onChangedListener = listener }

    val brightness: Int
        get() = seekBar.progress

    private var targetWindow: Window? = null
    fun setTargetWindow(window: Window) {
        targetWindow = window
        updateUIWithWindowBrightness()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (targetWindow == null) {
            // Used only when no window was set earlier; a context that isn't an Activity leaves
            // the view without a target.
            targetWindow = (context as? Activity)?.window
        }
        updateUIWithWindowBrightness()
    }

    fun setBrightness(brightness: Int) {
        // Without a target window the value is dropped.
        targetWindow?.let {
            DisplayUtils.setWindowBrightness(it, brightness)
        }
    }

    fun updateUIWithWindowBrightness() {
        targetWindow?.let {
            val brightness = DisplayUtils.getWindowBrightness(context, it)
            // A negative reading leaves the bar where it is.
            if (brightness >= 0) {
                seekBar.progress = brightness
            }
        }
    }

    private fun fireOnBrightnessChanged() {
        onChangedListener?.onBrightnessChanged(seekBar.progress)
    }

    interface OnChangedListener {
        fun onBrightnessChanged(brightness: Int)
    }

    inner class BrightnessSeekbarOnChangedListener : SeekBar.OnSeekBarChangeListener {

        var isUserChangingBrightness: Boolean = false
        var isBrightnessChanged: Boolean = false

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Checks the drag flag rather than fromUser, so progress set in code, such as the
            // refresh in updateUIWithWindowBrightness, is not written back to the window.
            if (isUserChangingBrightness && seekBar != null) {
                setBrightness(seekBar.progress)
                isBrightnessChanged = true
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            isUserChangingBrightness = true
            isBrightnessChanged = false
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            isUserChangingBrightness = false
            // Resets the bar to the window's actual brightness before reporting; for example, a
            // drag from 128 to 200 writes each step, then fires once with the re-read value.
            updateUIWithWindowBrightness()

            if (isBrightnessChanged) {
                fireOnBrightnessChanged()
            }
        }
    }
}
