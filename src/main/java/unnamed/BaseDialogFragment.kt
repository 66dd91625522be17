package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.belroto.meb.BR

/**
 * Base of the app's dialogs. Built through [Builder], it inflates a data-binding layout with the
 * given view model and presenter, sized, placed and themed from its arguments; subclasses that
 * inflate their own view just use the window settings, the dismiss listener and the brightness.
 */
open class BaseDialogFragment : DialogFragment() {
    private var contentLayoutId = 0
    private var dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    private var hasDialogSize = false
    private var dialogGravity = Gravity.BOTTOM
    private var dialogThemeResId = 0
    private var dimAmount = 0f
    private var cancelableOnTouchOutside = false
    private var configurationChangeEnabled = false
    private var dialogData: Any? = null
    private var dialogExtraData: Any? = null
    private var dismissCallback: DismissListener? = null
    private var brightness = -1

    /** The binding of the content layout, once inflated. */
    protected var contentBinding: ViewDataBinding? = null
        private set

    /** View model and presenter of the content layout; they are held as fields, not in the arguments. */
    fun setDialogData(data: Any?, extraData: Any?) {
        dialogData = data
        dialogExtraData = extraData
        contentBinding?.let { bindContent(it) }
    }

    protected fun getDialogData(): Any? = dialogData

    protected fun getDialogExtraData(): Any? = dialogExtraData

    protected fun updateCancelOnTouchOutside(cancel: Boolean) {
        cancelableOnTouchOutside = cancel
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    /** Called once when the dialog is dismissed. */
    fun setOnDismissListener(listener: DismissListener?) {
        dismissCallback = listener
    }

    /** A screen brightness (0-255) applied to the dialog's window whenever it resumes; -1 leaves it. */
    fun setInitialLevel(level: Int) {
        brightness = level
    }

    /** Applies the brightness now, and again whenever the dialog resumes. */
    fun applyBrightness(level: Int) {
        brightness = level
        if (level >= 0) dialog?.window?.let { DisplayUtils.setWindowBrightness(it, level) }
    }

    /** State is saved only when the dialog was built to survive configuration changes. */
    fun shouldSaveState(): Boolean = configurationChangeEnabled

    private fun readDialogArguments(bundle: Bundle?) {
        bundle ?: return
        contentLayoutId = bundle.getInt(LAYOUT_ID_KEY, contentLayoutId)
        if (bundle.containsKey(LAYOUT_WIDTH_KEY)) {
            hasDialogSize = true
            dialogWidth = bundle.getInt(LAYOUT_WIDTH_KEY)
            dialogHeight = bundle.getInt(LAYOUT_HEIGHT_KEY)
        }
        dialogGravity = bundle.getInt(LAYOUT_GRAVITY_KEY, dialogGravity)
        configurationChangeEnabled = bundle.getBoolean(ENABLE_CONFIGURATION_CHANGED_KEY, configurationChangeEnabled)
        cancelableOnTouchOutside = bundle.getBoolean(CANCEL_TOUCH_OUTSIDE_KEY, cancelableOnTouchOutside)
        dialogThemeResId = bundle.getInt(THEME_RES_ID_KEY, dialogThemeResId)
        dimAmount = bundle.getFloat(BACKGROUND_DIM_AMOUNT_KEY, dimAmount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readDialogArguments(arguments)
        // Saved state wins over the original arguments.
        readDialogArguments(savedInstanceState)
        if (dialogThemeResId != 0) setStyle(STYLE_NO_TITLE, dialogThemeResId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside)
        if (hasDialogSize) {
            dialog.window?.run {
                setGravity(dialogGravity)
                // Zero keeps the theme's own dim amount.
                if (dimAmount > 0f) setDimAmount(dimAmount)
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (contentLayoutId == 0) return super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, contentLayoutId, container, false)
        contentBinding = binding
        bindContent(binding)
        return binding.root
    }

    private fun bindContent(binding: ViewDataBinding) {
        binding.setVariable(BR.viewModel, dialogData)
        binding.setVariable(BR.presenter, dialogExtraData)
        binding.executePendingBindings()
    }

    override fun onStart() {
        super.onStart()
        if (hasDialogSize) {
            // A fixed height is capped at the display height; MATCH_PARENT and WRAP_CONTENT pass.
            val maxHeight = resources.displayMetrics.heightPixels
            val height = if (dialogHeight > maxHeight) maxHeight else dialogHeight
            dialog?.window?.setLayout(dialogWidth, height)
        }
    }

    override fun onResume() {
        super.onResume()
        if (brightness >= 0) dialog?.window?.let { DisplayUtils.setWindowBrightness(it, brightness) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (configurationChangeEnabled) {
            outState.putInt(LAYOUT_ID_KEY, contentLayoutId)
            if (hasDialogSize) {
                outState.putInt(LAYOUT_WIDTH_KEY, dialogWidth)
                outState.putInt(LAYOUT_HEIGHT_KEY, dialogHeight)
            }
            outState.putInt(LAYOUT_GRAVITY_KEY, dialogGravity)
            outState.putBoolean(ENABLE_CONFIGURATION_CHANGED_KEY, configurationChangeEnabled)
            outState.putBoolean(CANCEL_TOUCH_OUTSIDE_KEY, cancelableOnTouchOutside)
            outState.putInt(THEME_RES_ID_KEY, dialogThemeResId)
            outState.putFloat(BACKGROUND_DIM_AMOUNT_KEY, dimAmount)
        }
    }

    override fun onDestroyView() {
        contentBinding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.onDismiss()
    }

    /**
     * Collects the dialog's options; defaults are WRAP_CONTENT in both directions at the bottom,
     * in the app's current base theme, with no dim and no cancel on an outside touch. A title makes
     * it a [TitledDialogFragment].
     */
    open class Builder {
        var data: Any? = null
        var layoutId = 0
        private var presenter: Any? = null
        var width = ViewGroup.LayoutParams.WRAP_CONTENT
        var height = ViewGroup.LayoutParams.WRAP_CONTENT
        var gravity = Gravity.BOTTOM
        var enableConfigurationChanged = false
        var backgroundDimAmount = 0f
        var cancelTouchOutside = false
        var hideCloseIcon = false
        var hideTitle = false
        var title: String? = null
        var titleColor: Int? = null
        var drawableRightResId: Int? = null
        var titleGravity = Gravity.CENTER
        /** Read from the current app theme when the builder is created. */
        var baseTheme: ThemeMode = ServiceLocator.themeManager.getSelectedTheme().baseTheme

        open fun setData(data: Any? = null, layoutId: Int, presenter: Any? = null): Builder = apply {
            this.data = data
            this.layoutId = layoutId
            this.presenter = presenter
        }

        open fun size(width: Int, height: Int): Builder = apply {
            this.width = width
            this.height = height
        }

        open fun matchParent(): Builder = size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        open fun gravity(gravity: Int): Builder = apply { this.gravity = gravity }

        open fun title(title: String): Builder = apply { this.title = title }

        open fun titleColor(titleColor: Int): Builder = apply { this.titleColor = titleColor }

        open fun titleGravity(titleGravity: Int): Builder = apply { this.titleGravity = titleGravity }

        open fun rightIconResId(rightIconResId: Int): Builder = apply { this.drawableRightResId = rightIconResId }

        open fun hideCloseIcon(): Builder = apply { hideCloseIcon = true }

        open fun hideTitle(): Builder = apply { hideTitle = true }

        open fun baseTheme(baseTheme: ThemeMode): Builder = apply { this.baseTheme = baseTheme }

        /** A fixed dim of 0.5 behind the dialog; without it the theme's own dim is kept. */
        open fun dimBackground(): Builder = apply { backgroundDimAmount = 0.5f }

        open fun cancelTouchOutside(): Builder = apply { cancelTouchOutside = true }

        open fun enableConfigurationChanged(): Builder = apply { enableConfigurationChanged = true }

        open fun build(): BaseDialogFragment =
            fill(if (title != null) TitledDialogFragment() else BaseDialogFragment())

        /** Writes every option into the fragment's arguments; data and presenter are set as fields. */
        protected fun <T : BaseDialogFragment> fill(fragment: T): T {
            fragment.setDialogData(data, presenter)
            fragment.arguments = Bundle().apply {
                putInt(LAYOUT_ID_KEY, layoutId)
                putInt(LAYOUT_WIDTH_KEY, width)
                putInt(LAYOUT_HEIGHT_KEY, height)
                putInt(LAYOUT_GRAVITY_KEY, gravity)
                putBoolean(ENABLE_CONFIGURATION_CHANGED_KEY, enableConfigurationChanged)
                putBoolean(CANCEL_TOUCH_OUTSIDE_KEY, cancelTouchOutside)
                putInt(THEME_RES_ID_KEY, resolveDialogTheme(baseTheme, width, height))
                putFloat(BACKGROUND_DIM_AMOUNT_KEY, backgroundDimAmount)
                putString(TITLE_KEY, title ?: "")
                titleColor?.let { putInt(TITLE_COLOR_KEY, it) }
                putBoolean(HIDE_CLOSE_ICON_KEY, hideCloseIcon)
                putBoolean(HIDE_TITLE_KEY, hideTitle)
                putInt(DRAWABLE_RIGHT_KEY, drawableRightResId ?: 0)
                putInt(TITLE_GRAVITY_KEY, titleGravity)
            }
            return fragment
        }
    }

    companion object {
        const val LAYOUT_ID_KEY = "layoutId"
        const val LAYOUT_WIDTH_KEY = "layout_width"
        const val LAYOUT_HEIGHT_KEY = "layout_height"
        const val LAYOUT_GRAVITY_KEY = "gravity"
        const val ENABLE_CONFIGURATION_CHANGED_KEY = "enableConfigurationChanged"
        const val CANCEL_TOUCH_OUTSIDE_KEY = "CancelTouchOutside"
        const val THEME_RES_ID_KEY = "BaseDialogTheme"
        const val BACKGROUND_DIM_AMOUNT_KEY = "backgroundDimAmount"
        const val TITLE_KEY = "title"
        const val TITLE_COLOR_KEY = "titleColor"
        const val HIDE_CLOSE_ICON_KEY = "hideCloseIcon"
        const val HIDE_TITLE_KEY = "hideTitle"
        const val DRAWABLE_RIGHT_KEY = "drawableRightResId"
        const val TITLE_GRAVITY_KEY = "titleGravity"

        /** The full-screen variant of the base theme when both sizes are MATCH_PARENT, else the floating one. */
        @JvmStatic
        @StyleRes
        fun resolveDialogTheme(baseTheme: ThemeMode, width: Int, height: Int): Int =
            if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.MATCH_PARENT) {
                baseTheme.fullScreenDialogThemResId
            } else {
                baseTheme.dialogThemeResId
            }
    }
}
