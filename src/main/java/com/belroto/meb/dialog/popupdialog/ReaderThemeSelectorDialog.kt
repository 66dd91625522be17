/*
 * Shows a popup where the reader picks a theme, a text alignment, a scroll direction and a
 * brightness level, and any of these sections can be hidden. Theme, alignment and scroll are held
 * in observable properties. Their setters refresh the selected state of the buttons and pass the
 * new value to one SelectionListener. Brightness is not stored here: changes go straight from the
 * brightness view to the listener. Section flags and the target window may be set before onCreate;
 * they are kept in fields and applied when setupViews inflates the layout.
 */
package com.belroto.meb.dialog.popupdialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.belroto.meb.R
import unnamed.Alignment as AlignmentMode
import com.belroto.meb.reader.model.ReaderTheme
import com.belroto.meb.view.BrightnessAdjustmentView
import kotlin.properties.Delegates
import unnamed.AppConfig
import unnamed.ThemeSettingsBindingBase

class ReaderThemeSelectorDialog(context: Context, style: Int) : PopupDialog(context, style) {
    /**
     * Receives every user or programmatic change; brightness arrives as the progress value
     * reported by BrightnessAdjustmentView.
     */
    interface SelectionListener {
        fun onThemeSelected(theme: ReaderTheme)
        fun onAlignmentSelected(alignment: AlignmentMode)
        fun onBrightnessChanged(brightness: Int)
        fun onScrollChanged(useHorizontalScroll: Boolean)
    }

    /**
     * These flags remember visibility requests made before the layout exists, so setupViews can
     * apply them after inflation.
     */
    private var showThemeSection = true
    private var showBrightnessSection = true
    private var showAlignmentSection = true
    private var showScrollSection = true

    /**
     * Stays null until setupViews runs, so calls made before onCreate only update fields and skip
     * the views through the safe calls.
     */
    private var binding: ThemeSettingsBindingBase? = null

    /**
     * The JvmName makes Java callers see setTheme. The observable callback runs on every
     * assignment, even of an equal value, so setting this from code also notifies the listener.
     */
    @set:JvmName("setTheme")
    var selectedTheme: ReaderTheme by Delegates.observable(ReaderTheme.NORMAL) { _, _, newValue ->
        updateThemeButtons(newValue)
        notifyThemeChanged(newValue)
    }

    @set:JvmName("setAlignment")
    var selectedAlignment: AlignmentMode by Delegates.observable(AlignmentMode.ORIGINAL) { _, _, newValue ->
        updateAlignmentButtons(newValue)
        notifyAlignmentChanged(newValue)
    }

    /**
     * Defaults to true, meaning horizontal scrolling is selected until changed.
     */
    var isUseHorizontalScroll: Boolean by Delegates.observable(true) { _, _, newValue ->
        updateScrollButtons(newValue)
        notifyScrollChanged(newValue)
    }

    private var listener: SelectionListener? = null

    /**
     * Kept so that a window given before onCreate can still be handed to the brightness view in
     * setupViews.
     */
    private var window: Window? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    fun setListener(listener: SelectionListener?) {
        this.listener = listener
    }

    /**
     * If the layout is already inflated, the window reaches the brightness view at once; otherwise
     * setupViews passes it on later.
     */
    fun setTargetWindow(window: Window) {
        this.window = window

        binding?.brightnessAdjustmentView?.setTargetWindow(window)
    }

    fun setAlignmentSectionVisible(visible: Boolean) {
        showAlignmentSection = visible
        binding?.alignmentSectionView?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.alignmentSectionTitle?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBrightnessSectionVisible(visible: Boolean) {
        showBrightnessSection = visible
        binding?.brightnessAdjustmentView?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.brightnessSectionTitle?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setThemeSectionVisible(visible: Boolean) {
        showThemeSection = visible
        binding?.themeSectionView?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.themeSectionTitle?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setScrollSectionVisible(visible: Boolean) {
        showScrollSection = visible
        binding?.scrollSectionView?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.scrollSectionTitle?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupViews() {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.reader_theme_selector_view,
            null,
            false
        )
        // The non-null assertion holds because binding was assigned on the line above.
        setContentView(binding!!.root)

        binding?.normalThemeButton?.setOnClickListener { selectedTheme = ReaderTheme.NORMAL }
        binding?.sepiaThemeButton?.setOnClickListener { selectedTheme = ReaderTheme.SEPIA }
        binding?.darkThemeButton?.setOnClickListener { selectedTheme = ReaderTheme.DARK }
        binding?.nightThemeButton?.setOnClickListener { selectedTheme = ReaderTheme.NIGHT }
        setThemeSectionVisible(showThemeSection)
        // Calls the update directly instead of assigning the property, so the initial state shows
        // without calling the listener.
        updateThemeButtons(selectedTheme)

        // Applies a window set before onCreate, when binding was still null and setTargetWindow
        // could not forward it.
        window?.let {
            findViewById<BrightnessAdjustmentView>(R.id.brightnessAdjustmentView)
                ?.setTargetWindow(it)
        }
        setBrightnessSectionVisible(showBrightnessSection)
        findViewById<BrightnessAdjustmentView>(R.id.brightnessAdjustmentView)
            ?.setOnChangedListener(object : BrightnessAdjustmentView.OnChangedListener {
                override fun onBrightnessChanged(currentProgress: Int) {
                    notifyBrightnessChanged(currentProgress)
                }
            })

        binding?.alignmentOriginalButton?.setOnClickListener { selectedAlignment = AlignmentMode.ORIGINAL }
        binding?.alignmentStartButton?.setOnClickListener { selectedAlignment = AlignmentMode.LEFT }
        binding?.alignmentJustifyButton?.setOnClickListener { selectedAlignment = AlignmentMode.JUSTIFY }
        setAlignmentSectionVisible(showAlignmentSection)
        updateAlignmentButtons(selectedAlignment)

        // For example, tapping the vertical button sets false, which selects the vertical button
        // and sends onScrollChanged(false).
        binding?.scrollVerticalButton?.setOnClickListener { isUseHorizontalScroll = false }
        binding?.scrollHorizontalButton?.setOnClickListener { isUseHorizontalScroll = true }
        setScrollSectionVisible(showScrollSection)
        updateScrollButtons(isUseHorizontalScroll)

        // This app-wide flag hides the top alignment layout even when the alignment section flag
        // is true.
        if (AppConfig.HIDE_ALIGNMENT_TOP_LAYOUT) {
            binding?.alignmentTopLayout?.visibility = View.GONE
        }

    }

    private fun notifyThemeChanged(theme: ReaderTheme) {
        listener?.onThemeSelected(theme)
    }

    private fun notifyAlignmentChanged(alignment: AlignmentMode) {
        listener?.onAlignmentSelected(alignment)
    }

    private fun notifyBrightnessChanged(brightness: Int) {
        listener?.onBrightnessChanged(brightness)
    }

    private fun notifyScrollChanged(scroll: Boolean) {
        listener?.onScrollChanged(scroll)
    }

    /**
     * Marks only the button that matches the theme as selected, so exactly one of the four stays
     * highlighted.
     */
    private fun updateThemeButtons(theme: ReaderTheme) {
        binding?.normalThemeButton?.isSelected = theme == ReaderTheme.NORMAL
        binding?.sepiaThemeButton?.isSelected = theme == ReaderTheme.SEPIA
        binding?.nightThemeButton?.isSelected = theme == ReaderTheme.NIGHT
        binding?.darkThemeButton?.isSelected = theme == ReaderTheme.DARK
    }


    private fun updateAlignmentButtons(alignment: AlignmentMode) {
        binding?.alignmentOriginalButton?.isSelected = alignment == AlignmentMode.ORIGINAL
        binding?.alignmentStartButton?.isSelected = alignment == AlignmentMode.LEFT
        binding?.alignmentJustifyButton?.isSelected = alignment == AlignmentMode.JUSTIFY
    }

    /**
     * The two buttons always hold opposite states, for example true selects horizontal and
     * deselects vertical.
     */
    private fun updateScrollButtons(isUseHorizontalScroll: Boolean) {
        binding?.scrollVerticalButton?.isSelected = !isUseHorizontalScroll
        binding?.scrollHorizontalButton?.isSelected = isUseHorizontalScroll
    }
}
