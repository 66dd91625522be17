/*
 * Shows a data-bound layout as a dialog. Its size, gravity, theme, dim amount and orientation
 * handling come from an arguments Bundle that Builder builds through newInstance. onCreate reads
 * the saved state or the arguments into fields, and onCreateDialog shapes the window. onCreateView
 * then inflates the binding and pushes the view model and presenter into it, and onStart sizes the
 * window. The view model and presenter live in fields set by setData, not in the bundle, and on
 * save only a Parcelable view model is written back.
 */
package unnamed

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.belroto.meb.R
import com.belroto.meb.view.IBaseRecyclerViewViewmodelDialogFragment
import com.belroto.meb.view.ThemeBindingHelper

open class BindingDialogFragment : BaseDialogFragment() {
    /**
     * The layout resource to inflate; 0 means there is nothing to show, so onCreateView dismisses
     * the dialog.
     */
    private var layoutId: Int = 0
    private var viewModel: Any? = null
    private var presenter: Any? = null
    /**
     * When true, state is saved across recreation and a missing presenter is fetched from a
     * ValueProvider. When false, the activity's orientation is locked while the view exists.
     */
    private var enableConfigurationChanged: Boolean = false
    var cancelTouchOutside: Boolean = false
    /**
     * Any value below 0, such as the default -1, skips the DisplayUtils.setWindowBrightness call
     * in both onCreateDialog and onResume.
     */
    var statusBarColor = -1

    /**
     * onCreate replaces this with the bundle's theme id, and the value picks which navigation bar
     * colors applyWindowBackground uses.
     */
    protected var themeResId: Int = R.style.DialogFragmentTheme
    protected var layoutWidth = MATCH_PARENT
    private var layoutHeight = MATCH_PARENT
    private var gravity = Gravity.BOTTOM
    private var backgroundDimAmount = 0f
    var dismissListener: DismissListener? = null
    var visibilityListener: VisibilityListener? = null
    /**
     * The activity orientation recorded before locking, which onDestroyView puts back; null means
     * there is nothing to restore.
     */
    private var orientation: Int? = null
    var binding: ViewDataBinding? = null

    fun applyWindowBackground() {
        // Needs the inflated binding, the dialog window and a context, so it only has effect after
        // onCreateView. Themes other than the two full-screen ones leave the navigation bar alone.
        // Light gets the light window color with true, and Dark gets the dark color with false.
        binding?.root?.let { root ->
            dialog?.window?.let { window ->
                context?.let { context ->
                    when (themeResId) {
                        ThemeMode.Light.fullScreenDialogThemResId -> {
                            DisplayUtils.setNavigationBarStyle(
                                    window,
                                    root,
                                    ContextCompat.getColor(context, R.color.app_color_base_window_bg),
                                    true,
                            )
                        }

                        ThemeMode.Dark.fullScreenDialogThemResId -> {
                            DisplayUtils.setNavigationBarStyle(
                                    window,
                                    root,
                                    ContextCompat.getColor(context, R.color.app_color_base_window_bg_dark),
                                    false,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Both setters do nothing while binding is null, so this must run after inflation, as
     * onCreateView does.
     */
    open fun bindPresenterAndViewModel() {
        viewModel?.let {
            setViewModel(it)
        }
        presenter?.let {
            setPresenter(it)
        }
    }

    fun setPresenter(presenter: Any) {
        // 30 is the generated binding variable id of the presenter.
        binding?.setVariable(30, presenter)
    }

    fun setViewModel(viewModel: Any) {
        // 57 is the generated binding variable id of the view model.
        binding?.setVariable(57, viewModel)
    }

    fun isEnableConfigurationChanged() = enableConfigurationChanged

    fun getViewModel(): Any? {
        return viewModel
    }

    /**
     * Absent keys read as 0, false or 0f, except orientation, which stays null. A null bundle
     * leaves every field at its initial value.
     */
    fun readArguments(bundle: Bundle?) {
        bundle?.let {
            layoutId = it.getInt(LAYOUT_ID_KEY)
            layoutWidth = it.getInt(LAYOUT_WIDTH_KEY)
            layoutHeight = it.getInt(LAYOUT_HEIGHT_KEY)
            gravity = it.getInt(LAYOUT_GRAVITY_KEY)
            enableConfigurationChanged = it.getBoolean(ENABLE_CONFIGURATION_CHANGED_KEY)
            cancelTouchOutside = it.getBoolean(CANCEL_TOUCH_OUTSIDE_KEY)
            themeResId = it.getInt(THEME_RES_ID_KEY)
            // A missing key gives null rather than 0, so onDestroyView does not force orientation
            // 0 on the activity.
            orientation = if (it.containsKey(ORIENTATION_KEY)) it.getInt(ORIENTATION_KEY) else null
            // Replaces viewModel only when a Parcelable is stored, so a view model set earlier
            // through setData survives a bundle without one.
            it.getParcelable<Parcelable>(VIEW_MODEL_KEY)?.let { vm -> viewModel = vm }
            backgroundDimAmount = it.getFloat(BACKGROUND_DIM_AMOUNT_KEY)
        }
    }

    fun setData(viewModel: Any?, presenter: Any?) {
        this.viewModel = viewModel
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state wins over the original arguments, so after recreation the values written
        // by onSaveInstanceState are used.
        val arg = savedInstanceState ?: arguments
        readArguments(arg)
        // Must follow readArguments so that the style uses the theme taken from the bundle.
        setStyle(STYLE_NO_TITLE, themeResId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment has no activity at this point.
        val dialog = Dialog(activity!!, themeResId)
        dialog.setCanceledOnTouchOutside(cancelTouchOutside)
        dialog.window?.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setGravity(gravity)
            // The default 0f leaves the theme's own dim amount in place.
            if (backgroundDimAmount > 0f) {
                setDimAmount(backgroundDimAmount)
            }
            // Only a dialog that is MATCH_PARENT both ways gets the themed window background;
            // smaller dialogs keep the theme's.
            if (layoutWidth == MATCH_PARENT && layoutHeight == MATCH_PARENT) {
                setBackgroundDrawable(ThemeBindingHelper.windowBackground())
            }
            if (statusBarColor >= 0) {
                DisplayUtils.setWindowBrightness(this, statusBarColor)
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a layout, the dialog closes itself and returns no view.
        if (layoutId == 0) {
            dismiss()
            return null
        }
        // The presenter is never written to the bundle, so a recreated fragment has none. It is
        // taken from the activity, or failing that the parent fragment, if either is a
        // ValueProvider.
        if (presenter == null && enableConfigurationChanged) {
            presenter = (activity as? ValueProvider<*>)?.get() ?: (parentFragment as? ValueProvider<*>)?.get()
        }
        if (enableConfigurationChanged.not()) {
            activity?.run {
                // Records the current request first so that onDestroyView can put it back.
                orientation = requestedOrientation
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            }
        }
        // Inflated with attachToRoot false; the returned root becomes the dialog's content.
        binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, container, false)
        (viewModel as? IBaseRecyclerViewViewmodelDialogFragment)?.let {
            presenter?.let { it1 -> it.setPresenter(it1) }
        }
        bindPresenterAndViewModel()
        applyWindowBackground()
        return binding?.root
    }

    override fun onDestroyView() {
        // Undoes the lock from onCreateView before the dismiss listener is told.
        orientation?.let { activity?.requestedOrientation = it }
        dismissListener?.onDismiss()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Ensure dialog is dismiss.
        dismiss()
        // The dialog is dismissed on every pause. The listener gets true here and false in
        // onResume.
        visibilityListener?.onVisibilityChanged(true)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume, using the same rule as onCreateDialog.
        if (statusBarColor >= 0) {
            dialog?.window?.let { DisplayUtils.setWindowBrightness(it, statusBarColor) }
        }
        visibilityListener?.onVisibilityChanged(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State is written only when configuration changes are enabled; the keys match those that
        // readArguments reads.
        if (enableConfigurationChanged) {
            outState.run {
                putInt(LAYOUT_ID_KEY, layoutId)
                putInt(LAYOUT_WIDTH_KEY, layoutWidth)
                putInt(LAYOUT_HEIGHT_KEY, layoutHeight)
                putInt(LAYOUT_GRAVITY_KEY, gravity)
                (viewModel as? Parcelable)?.let {
                    putParcelable(VIEW_MODEL_KEY, it)
                }
                putBoolean(ENABLE_CONFIGURATION_CHANGED_KEY, enableConfigurationChanged)
                putInt(THEME_RES_ID_KEY, themeResId)
                orientation?.let { putInt(ORIENTATION_KEY, it) }
            }
            super.onSaveInstanceState(outState)
        }
    }

    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        val maxLayoutHeight = DisplayUtils.getDisplayMetrics3(context).heightPixels
        // Clamps explicit heights to the screen height. On a 2400-pixel screen, 3000 becomes 2400,
        // while MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged.
        val usingLayoutHeight = if (layoutHeight == MATCH_PARENT || layoutHeight <= maxLayoutHeight) layoutHeight else maxLayoutHeight
        window!!.setLayout(layoutWidth, usingLayoutHeight)
    }

    /**
     * Collects settings with defaults of WRAP_CONTENT size, bottom gravity, no dim and no cancel
     * on outside touch; build turns them into a fragment.
     */
    open class Builder {
        var layoutId: Int = 0
        var presenter: Any? = null
        var viewModel: Any? = null
        var width = ViewGroup.LayoutParams.WRAP_CONTENT
        var height = ViewGroup.LayoutParams.WRAP_CONTENT
        var gravity = Gravity.BOTTOM
        var enableConfigurationChanged = false
        var backgroundDimAmount = 0f
        var cancelTouchOutside = false
        /**
         * Read once, when the Builder is created, from the current app theme.
         */
        var baseTheme = themeManager.getCurrentAppTheme().baseTheme
        /**
         * layoutId is required, while viewModel and presenter default to null, so callers pass
         * named arguments to skip them.
         */
        fun setData(
                viewModel: Any? = null,
                layoutId: Int,
                presenter: Any? = null,
        ): Builder {
            this.layoutId = layoutId
            this.viewModel = viewModel
            this.presenter = presenter
            return this
        }

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun setSize(width: Int, height: Int): Builder {
            this.width = width
            this.height = height
            return this
        }

        /**
         * 0.5 dims the content behind the dialog; onCreateDialog applies any value above 0.
         */
        fun setHalfDimAmount(): Builder {
            backgroundDimAmount = 0.5f
            return this
        }

        fun cancelOnTouchOutside(): Builder {
            cancelTouchOutside = true
            return this
        }

        open fun build(): BindingDialogFragment {
            // The theme is derived from the size, so only MATCH_PARENT in both directions gets the
            // full-screen theme.
            return newInstance(viewModel, layoutId, presenter, width, height, gravity, enableConfigurationChanged, cancelTouchOutside, getDialogTheme(baseTheme, width, height), backgroundDimAmount)
        }
    }

    companion object {
        /**
         * These keys are shared by newInstance, readArguments and onSaveInstanceState, and must
         * stay identical in all three.
         */
        private const val LAYOUT_WIDTH_KEY = "layout_width"
        private const val LAYOUT_HEIGHT_KEY = "layout_height"
        private const val LAYOUT_GRAVITY_KEY = "gravity"
        private const val LAYOUT_ID_KEY = "layoutId"
        private const val VIEW_MODEL_KEY = "viewModel"
        private const val ENABLE_CONFIGURATION_CHANGED_KEY = "enableConfigurationChanged"
        private const val CANCEL_TOUCH_OUTSIDE_KEY = "CancelTouchOutside"
        private const val THEME_RES_ID_KEY = "BaseDialogTheme"
        private const val BACKGROUND_DIM_AMOUNT_KEY = "backgroundDimAmount"
        private const val ORIENTATION_KEY = "Orientation"

        private fun newInstance(
                viewModel: Any?,
                layoutId: Int,
                presenter: Any?,
                layoutWidth: Int,
                layoutHeight: Int,
                layoutGravity: Int,
                enableConfigurationChanged: Boolean,
                cancelTouchOutside: Boolean,
                themeResId: Int,
                backgroundDimAmount: Float,
        ): BindingDialogFragment {
            return BindingDialogFragment().apply {
                arguments = Bundle().apply {
                    // This resolves to the fragment's setData, since Bundle has no such method.
                    // The view model and presenter therefore go straight into fields, not into the
                    // arguments.
                    setData(viewModel, presenter)
                    putInt(LAYOUT_ID_KEY, layoutId)
                    putInt(LAYOUT_WIDTH_KEY, layoutWidth)
                    putInt(LAYOUT_HEIGHT_KEY, layoutHeight)
                    putInt(LAYOUT_GRAVITY_KEY, layoutGravity)
                    putBoolean(ENABLE_CONFIGURATION_CHANGED_KEY, enableConfigurationChanged)
                    putBoolean(CANCEL_TOUCH_OUTSIDE_KEY, cancelTouchOutside)
                    putInt(THEME_RES_ID_KEY, themeResId)
                    putFloat(BACKGROUND_DIM_AMOUNT_KEY, backgroundDimAmount)
                }
            }
        }

        @Suppress("LocalVariableName")
        @StyleRes
        fun getDialogTheme(baseThemeEnum: ThemeMode, layoutWidth: Int, layoutHeight: Int): Int {
            // MATCH_PARENT by WRAP_CONTENT gives dialogThemeResId; MATCH_PARENT by MATCH_PARENT
            // gives fullScreenDialogThemResId.
            return if (layoutWidth == MATCH_PARENT && layoutHeight == MATCH_PARENT) {
                baseThemeEnum.fullScreenDialogThemResId
            } else {
                baseThemeEnum.dialogThemeResId
            }
        }
    }
}
