/*
 * Bottom-sheet dialog that wraps a content view in a titled header with a close icon and an
 * optional right-side icon. DialogBuilder collects the options, and Factory packs them into the
 * fragment's argument bundle. onCreate reads that bundle back into observable fields that the
 * header layout binds to. onCreateView inflates the header, passes it this fragment as a binding
 * variable, and nests the content view from the base class below it. Title and title color survive
 * recreation through the saved-state bundle, which onCreate prefers over the arguments.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import com.belroto.meb.R

class PopupDialog2 : BookBottomSheet() {

    companion object {
        /**
         * Shared factory instance that DialogBuilder.build passes to Factory.create.
         */
        val FACTORY: Factory = Factory()
    }

    /**
     * Binding of the header layout; its root becomes the fragment's view and hosts the content
     * view.
     */
    private var headerBinding: ViewDataBinding? = null
    /** The content layout's binding, as callers reach the views of the shown dialog. */
    val binding: ViewDataBinding? get() = contentBinding
    /**
     * Starts as a placeholder; onCreate replaces it from saved state or arguments, with an empty
     * string when the key is absent.
     */
    val title = ObservableField("Title")
    val titleColor = ObservableInt()
    val rightIcon = ObservableField<Drawable>()
    /**
     * Resolved once, in the current localization, when the dialog object is constructed.
     */
    val editModeText = ObservableField(LocalizationHelper.getLocalizedString(R.string.enter_edit_mode_text))
    val iconDrawable = ObservableField<Drawable>()
    val expanded = ObservableBoolean(false)
    /**
     * Default true; onCreate sets it from the hideCloseIcon argument.
     */
    val showCloseIcon = ObservableBoolean(true)
    private var closeClickListener: View.OnClickListener? = null
    private var actionClickListener: View.OnClickListener? = null

    fun onCloseClick(view: View) {
        // onClick returns Unit, so the Elvis branch runs only when no close listener is set; a
        // custom listener replaces dismissal rather than adding to it.
        closeClickListener?.onClick(view) ?: dismiss()
    }

    fun onActionClick(view: View) {
        // Does nothing until an action listener has been set.
        actionClickListener?.onClick(view)
    }

    fun setIconDrawable(drawable: Drawable) {
        this.iconDrawable.set(drawable)
    }

    fun setEditModeText(s: String) {
        this.editModeText.set(s)
    }

    fun setExpanded(expand: Boolean) {
        expanded.set(expand)
    }

    fun setCloseClickListener(listener: View.OnClickListener?) {
        closeClickListener = listener
    }

    fun setActionClickListener(listener: View.OnClickListener?) {
        actionClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle, the close icon is shown.
        val hideCloseIcon = arguments?.getBoolean("hideCloseIcon") ?: false
        // Factory stores 0 when no right icon was requested, so 0 maps to null and no drawable is
        // loaded.
        val icon = arguments?.getInt("drawableRightResId")?.takeIf { it != 0 }
        showCloseIcon.set(!hideCloseIcon)
        icon?.apply { rightIcon.set(UIUtils.getDrawable(this)) }
        // Saved state wins over arguments, so a title changed with setTitle after creation is kept
        // across recreation instead of reverting to the builder's title.
        if (savedInstanceState != null) {
            title.set(savedInstanceState.getString("title", ""))
            titleColor.set(savedInstanceState.getInt("titleColor"))
            setCancelTouchOutside(savedInstanceState.getBoolean("CancelTouchOutside"))
        } else {
            arguments?.let {
                title.set(it.getString("title", ""))
                titleColor.set(it.getInt("titleColor"))
                setCancelTouchOutside(it.getBoolean("CancelTouchOutside"))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class builds the content view, which is nested under the header below.
        val superView = super.onCreateView(inflater, container, savedInstanceState)
        headerBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.dialog_fragment_with_title_layout, container, false)
        // 16 is the binding variable id that receives this fragment
        headerBinding?.setVariable(16, this)
        // Bundle.getInt gives 0 for a missing key; the gravity is applied only when the header
        // binding is a DialogBaseBinding with a title view.
        arguments?.getInt("titleGravity")?.let { gravity ->
            (headerBinding as? DialogBaseBinding)?.titleText?.let {
                it.gravity = gravity
            }
        }
        val view = headerBinding?.root
        // The content view is attached only when the header root is a FrameLayout. The top margin
        // equals the header height, so the content starts below the title bar.
        if (superView != null && view is FrameLayout) {
            view.addView(superView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                topMargin = UIUtils.getDimension(R.dimen.app_fullscreen_dialog_header_height).toInt()
            })
        }
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // When canSaveState() is false, nothing is written, not even the base class state.
        if (canSaveState()) {
            super.onSaveInstanceState(outState)
            outState.putString("title", title.get())
            outState.putInt("titleColor", titleColor.get())
        }
    }

    /**
     * Updates the bound header title right away; onSaveInstanceState then carries the new value
     * across recreation.
     */
    fun setTitle(title: String) {
        this.title.set(title)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Fluent builder whose defaults give a wrap-content dialog at the bottom, with no dim, the
     * close icon shown and no cancel on outside touch.
     */
    class DialogBuilder {

        var extraData: Any? = null
        /**
         * build() passes this in the layoutId position of Factory.create, so it is stored under
         * the "layoutId" argument.
         */
        var requestCode: Int = 0
        var title = ""
        var titleColor = UIUtils.getAttrColor(R.attr.app_theme_text_color)
        var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var data: Any? = null
        var gravity: Int = Gravity.BOTTOM
        /**
         * Has no fluent setter, so it stays false unless assigned directly.
         */
        var enableConfigurationChanged = false
        var backgroundDimAmount = 0.0f
        var hideCloseIcon = false
        var cancelTouchOutside = false
        var drawableRightResId: Int? = null
        /**
         * Read from the theme manager when the builder is created, not when build() runs.
         */
        var baseTheme = ServiceLocator.themeManager.getCurrentAppTheme().baseTheme
        var titleGravity = Gravity.CENTER

        fun cancelTouchOutside(): DialogBuilder {
            this.cancelTouchOutside = true
            return this
        }

        fun baseTheme(baseThemeEnum: ThemeMode): DialogBuilder {
            this.baseTheme = baseThemeEnum
            return this
        }

        fun hideCloseIcon(): DialogBuilder {
            this.hideCloseIcon = true
            return this
        }

        fun setData(data: Any? = null, requestCode: Int, extraData: Any? = null): DialogBuilder {
            this.requestCode = requestCode
            this.data = data
            this.extraData = extraData
            return this
        }

        fun matchParent(): DialogBuilder {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            return this
        }

        fun gravity(gravity: Int): DialogBuilder {
            this.gravity = gravity
            return this
        }

        fun size(width: Int, height: Int): DialogBuilder {
            this.width = width
            this.height = height
            return this
        }

        fun dimBackground(): DialogBuilder {
            // Half dimming; the default of 0.0f leaves the background undimmed.
            backgroundDimAmount = 0.50f
            return this
        }

        fun title(title: String) = apply {
            this.title = title
        }

        fun titleColor(titleColor: Int) = apply {
            this.titleColor = titleColor
        }

        fun rightIconResId(rightIconResId: Int) = apply {
            this.drawableRightResId = rightIconResId
        }

        fun titleGravity(titleGravity: Int) = apply {
            this.titleGravity = titleGravity
        }

        fun build(): PopupDialog2 {
            // Turns the base theme and requested size into a dialog theme resource before the
            // fragment is created.
            val baseDialogTheme = BookBottomSheet.getBaseDialogTheme(baseTheme, width, height)
            return Factory.create(FACTORY, data, requestCode, extraData, width, height, gravity,
                    enableConfigurationChanged,
                    title,
                    titleColor,
                    cancelTouchOutside,
                    hideCloseIcon,
                    baseDialogTheme,
                    backgroundDimAmount, drawableRightResId,
                    titleGravity
            )
        }
    }

    class Factory {

        /**
         * Creates the dialog and stores every option except data and extraData in the argument
         * bundle; those two go to setDialogData on the instance instead.
         */
        open fun newInstance(data: Any?, layoutId: Int, extraData: Any?,
                             layoutWidth: Int, layoutHeight: Int,
                             gravity: Int, enableConfigurationChanged: Boolean,
                             title: String,
                             titleColor: Int, cancelTouchOutside: Boolean, hideCloseIcon: Boolean,
                             baseDialogTheme: Int, backgroundDimAmount: Float,
                             drawableRightResId: Int?,
                             titleGravity: Int): PopupDialog2 {
            val dialog = PopupDialog2()
            val args = Bundle()
            dialog.setDialogData(data, extraData)
            args.putInt("layoutId", layoutId)
            args.putInt("layout_width", layoutWidth)
            args.putInt("layout_height", layoutHeight)
            args.putInt("gravity", gravity)
            args.putBoolean("enableConfigurationChanged", enableConfigurationChanged)
            // Same key that onCreate reads, both from arguments and from saved state.
            args.putBoolean("CancelTouchOutside", cancelTouchOutside)
            args.putString("title", title)
            args.putInt("titleColor", titleColor)
            args.putInt("BaseDialogTheme", baseDialogTheme)
            args.putFloat("backgroundDimAmount", backgroundDimAmount)
            args.putBoolean("hideCloseIcon", hideCloseIcon)
            // putInt can't take null, so 0 stands for no icon; onCreate turns 0 back into null.
            args.putInt("drawableRightResId", drawableRightResId ?: 0)
            args.putInt("titleGravity", titleGravity)
            dialog.arguments = args
            return dialog
        }

        companion object {
            /**
             * Static entry point that forwards all arguments, in the same order, to the given
             * factory's newInstance.
             */
            fun create(factory: Factory, data: Any?, layoutId: Int, extraData: Any?,
                       layoutWidth: Int, layoutHeight: Int,
                       gravity: Int, enableConfigurationChanged: Boolean,
                       title: String,
                       titleColor: Int, cancelTouchOutside: Boolean, hideCloseIcon: Boolean,
                       baseDialogTheme: Int, backgroundDimAmount: Float,
                       drawableRightResId: Int?, titleGravity: Int): PopupDialog2 {
                return factory.newInstance(data, layoutId, extraData, layoutWidth, layoutHeight, gravity,
                        enableConfigurationChanged,
                        title,
                        titleColor,
                        cancelTouchOutside,
                        hideCloseIcon,
                        baseDialogTheme,
                        backgroundDimAmount,
                        drawableRightResId,
                        titleGravity
                )

            }
        }
    }
}
