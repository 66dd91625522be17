package unnamed

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import com.belroto.meb.R

/**
 * A dialog whose content sits under a data-bound header: title (with color and a trailing icon),
 * an action button (edit-mode text with a leading icon, shown while expanded) and a close button.
 */
open class TitledDialogFragment : BookBottomSheet() {

    private var headerBinding: ViewDataBinding? = null
    /** The content layout's binding, as callers reach the views of the shown dialog. */
    val binding: ViewDataBinding? get() = contentBinding
    val title = ObservableValue("")
    val titleColor = ObservableInt(UIUtils.getAttrColor(R.attr.app_theme_text_color))
    val rightIcon = ObservableValue<Drawable>()
    val editModeText = ObservableValue(LocalizationHelper.getLocalizedString(R.string.enter_edit_mode_text))
    val iconDrawable = ObservableValue<Drawable>()
    val expanded = ObservableBoolean(false)
    val showCloseIcon = ObservableBoolean(true)
    private var closeClickListener: View.OnClickListener? = null
    private var actionClickListener: View.OnClickListener? = null
    private var stateChangedListener: ((Boolean) -> Unit)? = null

    // The names the header layout binds.
    fun getHeaderVisible(): ObservableBoolean = expanded
    fun getTextColor(): ObservableInt = titleColor
    fun getLeadingDrawable(): ObservableValue<Drawable> = iconDrawable
    fun getButtonText(): ObservableValue<String> = editModeText
    fun getCloseIconVisible(): ObservableBoolean = showCloseIcon
    fun getTrailingDrawable(): ObservableValue<Drawable> = rightIcon

    fun onCloseClick(view: View) {
        // Without a close listener the dialog just closes; a listener takes over closing.
        closeClickListener?.onClick(view) ?: dismiss()
    }

    fun onActionClick(view: View) {
        actionClickListener?.onClick(view)
    }

    fun setCloseClickListener(listener: View.OnClickListener?) {
        closeClickListener = listener
    }

    fun setActionClickListener(listener: View.OnClickListener?) {
        actionClickListener = listener
    }

    fun setIconDrawable(drawable: Drawable?) = iconDrawable.set(drawable)

    fun setEditModeText(text: String) = editModeText.set(text)

    fun setExpanded(expand: Boolean) = expanded.set(expand)

    fun setTitle(title: String) = this.title.set(title)

    /** The action button's edit mode; a bookmark list in the dialog selects its rows while it is on. */
    var isEditMode: Boolean = false
        set(value) {
            field = value
            (viewModel as? com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel)?.selectAll(value)
        }


    /** Told true when the dialog pauses and false when it resumes. */
    fun setStateChangedListener(listener: ((Boolean) -> Unit)?) {
        stateChangedListener = listener
    }

    val viewModel: Any?
        get() = getDialogData()

    /** Binds a new view model to the content; the presenter stays. */
    fun setViewModel(viewModel: Any?) = setDialogData(viewModel, getDialogExtraData())

    fun setPresenter(presenter: Any?) = setDialogData(getDialogData(), presenter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        showCloseIcon.set(args?.getBoolean(HIDE_CLOSE_ICON_KEY) != true)
        args?.getInt(DRAWABLE_RIGHT_KEY)?.takeIf { it != 0 }?.let { rightIcon.set(UIUtils.getDrawable(it)) }
        // Saved state wins, so a title set at runtime survives recreation.
        val state = savedInstanceState ?: args
        state?.getString(TITLE_KEY)?.let { title.set(it) }
        if (state?.containsKey(TITLE_COLOR_KEY) == true) titleColor.set(state.getInt(TITLE_COLOR_KEY))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = super.onCreateView(inflater, container, savedInstanceState)
        if (arguments?.getBoolean(HIDE_TITLE_KEY) == true) return content
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.dialog_fragment_with_title_layout, container, false)
        headerBinding = binding
        // 16 is the header layout's presenter variable.
        binding.setVariable(16, this)
        arguments?.let { args ->
            (binding as? DialogBaseBinding)?.titleText?.gravity = args.getInt(TITLE_GRAVITY_KEY, android.view.Gravity.CENTER)
        }
        val root = binding.root
        if (content != null && root is FrameLayout) {
            root.addView(content, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                // Below the header, so the title doesn't cover the content.
                topMargin = UIUtils.getDimension(R.dimen.app_fullscreen_dialog_header_height).toInt()
            })
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        stateChangedListener?.invoke(false)
    }

    override fun onPause() {
        super.onPause()
        stateChangedListener?.invoke(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (shouldSaveState()) {
            outState.putString(TITLE_KEY, title.get())
            outState.putInt(TITLE_COLOR_KEY, titleColor.get())
        }
    }

    override fun onDestroyView() {
        headerBinding = null
        super.onDestroyView()
    }

    /** The base builder's options, each returning this builder; build() gives a TitledDialogFragment. */
    open class Builder : BaseDialogFragment.Builder() {
        override fun setData(data: Any?, layoutId: Int, presenter: Any?): Builder = apply { super.setData(data, layoutId, presenter) }
        /** [setData] under the name BindableDialogBuilder calls it by. */
        fun setContent(data: Any?, layoutId: Int, presenter: Any?): Builder = setData(data, layoutId, presenter)
        override fun size(width: Int, height: Int): Builder = apply { super.size(width, height) }
        override fun matchParent(): Builder = apply { super.matchParent() }
        override fun gravity(gravity: Int): Builder = apply { super.gravity(gravity) }
        /** Sets only the vertical part of the gravity, keeping the horizontal part. */
        fun gravityV(verticalGravity: Int): Builder =
            gravity((gravity and android.view.Gravity.HORIZONTAL_GRAVITY_MASK) or (verticalGravity and android.view.Gravity.VERTICAL_GRAVITY_MASK))
        override fun title(title: String): Builder = apply { super.title(title) }
        override fun titleColor(titleColor: Int): Builder = apply { super.titleColor(titleColor) }
        override fun titleGravity(titleGravity: Int): Builder = apply { super.titleGravity(titleGravity) }
        override fun rightIconResId(rightIconResId: Int): Builder = apply { super.rightIconResId(rightIconResId) }
        override fun hideCloseIcon(): Builder = apply { super.hideCloseIcon() }
        override fun hideTitle(): Builder = apply { super.hideTitle() }
        override fun baseTheme(baseTheme: ThemeMode): Builder = apply { super.baseTheme(baseTheme) }
        override fun dimBackground(): Builder = apply { super.dimBackground() }
        override fun cancelTouchOutside(): Builder = apply { super.cancelTouchOutside() }
        override fun enableConfigurationChanged(): Builder = apply { super.enableConfigurationChanged() }
        override fun build(): TitledDialogFragment = fill(TitledDialogFragment())
    }
}
