/*
 * Static binding helpers that each take a view and a bound value and apply the value to that view:
 * visibility, layout sizes and margins, RoundRectButton colours, images, RecyclerView adapters and
 * listeners, and text field actions. The only shared state is errorUrls. The three URL image
 * helpers skip any address in it, and rememberFailure adds an address when its load fails, until
 * clearErrorUrl empties the set. The other helpers hold no state and touch only the view they are
 * given.
 */
package com.belroto.meb.view

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import unnamed.ImageCallback
import unnamed.ImageLoader
import unnamed.TabSelectListener

/**
 * Binding adapters the Binding classes call for visibility, sizes, margins, themed button
 * colours, images and list wiring.
 */
object MyBindingAdapter {

    /** Addresses that failed to load; not asked for again until [clearErrorUrl]. */
    private val errorUrls = HashSet<String>()

    /**
     * GONE takes the view out of layout, while invisibleUnless's INVISIBLE keeps its space.
     */
    @JvmStatic
    fun goneUnless(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The reverse of goneUnless: true hides the view.
     */
    @JvmStatic
    fun showUnless(view: View, hidden: Boolean) {
        view.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun invisibleUnless(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /** Like [goneUnless], fading the view in or out. */
    @JvmStatic
    fun goneUnlessWithFade(view: View, visible: Boolean) {
        val target = if (visible) View.VISIBLE else View.GONE
        // Cancelling first also drops a running fade-out's end action, which would otherwise hide
        // the view after it has been asked to show.
        view.animate().cancel()
        // When the view is already at its target, a visible view is faded back to full alpha in
        // case an earlier fade was cut short.
        if (view.visibility == target) {
            if (visible) view.animate().alpha(1f).start()
            return
        }
        if (visible) {
            // Starting from transparent makes the view fade in instead of appearing at once.
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).start()
        } else {
            // Visibility turns GONE only once the fade ends, and alpha goes back to 1 so a later
            // plain visibility change shows the view fully.
            view.animate().alpha(0f).withEndAction {
                view.visibility = View.GONE
                view.alpha = 1f
            }.start()
        }
    }

    @JvmStatic
    fun setBackgroundColor(button: RoundRectButton, color: Int) {
        // The one colour fills both of the first two background states; the disabled and selected
        // colours are carried over from the button.
        button.setBackgroundColor(color, color, button.disable_bgColor, button.selected_bgColor)
    }

    @JvmStatic
    fun setRoundRectBorderColor(button: RoundRectButton, color: Int) {
        button.setBorderColor(color)
    }

    /** Colours of the selected state; a null one keeps the button's own. */
    @JvmStatic
    fun setRoundRectSelectedColor(button: RoundRectButton, bgColor: Int?, borderColor: Int?, textColor: Int?) {
        button.setSelectedColor(
            bgColor ?: button.selected_bgColor,
            borderColor ?: button.selected_borderColor,
            textColor ?: button.selected_textColor
        )
    }

    @JvmStatic
    fun setBackgroundFilterColor(view: View, color: Int) {
        // A view without a background is left as it is.
        view.background?.setColorFilter(color)
    }

    @JvmStatic
    fun setSlashColor(view: TextView, color: Int) {
        view.setTextColor(color)
    }

    @JvmStatic
    @JvmOverloads
    fun setImageUrl(view: ImageView, url: String?, showPlaceholder: Boolean? = null) {
        // A null, empty or earlier-failed address clears the image without a request, which also
        // keeps a recycled view from showing an old picture.
        if (url.isNullOrEmpty() || url in errorUrls) {
            view.setImageDrawable(null)
            return
        }
        // The placeholder shows only for an explicit true; null and false both give none.
        ImageLoader.with(view.context).load(url).setShowPlaceholder(showPlaceholder == true)
            .load(view, rememberFailure(url))
    }

    @JvmStatic
    fun setRoundCornerImageUrl(view: ImageView, url: String?, radius: Float) {
        if (url.isNullOrEmpty() || url in errorUrls) {
            view.setImageDrawable(null)
            return
        }
        // toInt truncates the radius to whole pixels, so 7.9 becomes 7.
        ImageLoader.with(view.context).load(url).setCornerRadius(radius.toInt()).load(view, rememberFailure(url))
    }

    @JvmStatic
    fun setRoundCornerImageId(view: ImageView, imageId: Int, radius: Float) {
        // An id of 0 is taken to mean no image.
        if (imageId == 0) {
            view.setImageDrawable(null)
            return
        }
        ImageLoader.with(view.context).load(imageId).setCornerRadius(radius.toInt()).loadInto(view)
    }

    @JvmStatic
    fun setImageProfileUrl(view: ImageView, url: String?) {
        if (url.isNullOrEmpty() || url in errorUrls) {
            // Unlike the other URL helpers, a missing or failed address shows the profile
            // placeholder rather than a blank.
            view.setImageResource(R.drawable.ic_profile_placeholder)
            return
        }
        ImageLoader.with(view.context).load(url).circleCrop().setPlaceholderId(R.drawable.ic_profile_placeholder)
            .load(view, rememberFailure(url))
    }

    @JvmStatic
    fun setUseLoadingBookGifResWithTheme(view: ImageView, use: Boolean) {
        // With false the current image is left unchanged.
        if (use) {
            view.setImageResource(R.drawable.loading_book)
        }
    }

    @JvmStatic
    fun clearErrorUrl() {
        // After clearing, every address that failed is tried again on its next bind.
        synchronized(errorUrls) { errorUrls.clear() }
    }

    private fun rememberFailure(url: String) = object : ImageCallback<android.graphics.drawable.Drawable> {
        override fun onSuccess(resource: android.graphics.drawable.Drawable?, uri: String?) {}

        override fun onFailure(e: Exception?, uri: String?) {
            // The address recorded is the one captured when the request started, not the uri
            // argument, so later binds of it skip loading.
            synchronized(errorUrls) { errorUrls.add(url) }
        }

        override fun isSafeToAssignImage(): Boolean = true
    }

    @JvmStatic
    fun setRecyclerViewAdapter(view: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
        // Setting the same adapter again would make the list drop and rebuild its rows, so it is
        // set only when it is a different object.
        if (view.adapter !== adapter) {
            view.adapter = adapter
        }
    }

    @JvmStatic
    fun setRecyclerviewOnScrollListener(view: RecyclerView, listener: RecyclerView.OnScrollListener?) {
        if (listener != null) {
            // Removing first keeps a single registration when the same listener is bound again; a
            // null listener leaves the current ones in place.
            view.removeOnScrollListener(listener)
            view.addOnScrollListener(listener)
        }
    }

    @JvmStatic
    fun setLayoutWidth(view: View, width: Float) {
        // A view with no layout params yet is left unchanged; the float is truncated to pixels,
        // and assigning the params asks for a new layout.
        view.layoutParams = view.layoutParams?.apply { this.width = width.toInt() }
    }

    @JvmStatic
    fun setLayoutHeight(view: View, height: Float) {
        view.layoutParams = view.layoutParams?.apply { this.height = height.toInt() }
    }

    @JvmStatic
    fun setBindingWidth(view: View, width: Int) = setLayoutWidth(view, width.toFloat())

    @JvmStatic
    fun setBindingHeight(view: View, height: Int) = setLayoutHeight(view, height.toFloat())

    @JvmStatic
    fun setLayoutWeight(view: View, weight: ObservableInt?) {
        // Weight applies only to a LinearLayout child, so other params are left alone; a null
        // weight gives 0.
        val params = view.layoutParams as? LinearLayout.LayoutParams ?: return
        params.weight = (weight?.get() ?: 0).toFloat()
        view.layoutParams = params
    }

    private fun margins(view: View, block: ViewGroup.MarginLayoutParams.() -> Unit) {
        // A view whose params carry no margins is skipped.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.block()
        view.layoutParams = params
    }

    @JvmStatic
    fun setLeftMargin(view: View, margin: Float) = margins(view) { leftMargin = margin.toInt() }

    @JvmStatic
    fun setRightMargin(view: View, margin: Float) = margins(view) { rightMargin = margin.toInt() }

    @JvmStatic
    fun setTopMargin(view: View, margin: Float) = margins(view) { topMargin = margin.toInt() }

    @JvmStatic
    fun setBottomMargin(view: View, margin: Float) = margins(view) { bottomMargin = margin.toInt() }

    @JvmStatic
    fun onFocusChange(view: EditText, listener: View.OnFocusChangeListener?) {
        view.onFocusChangeListener = listener
    }

    @JvmStatic
    fun onEditorAction(view: EditText, listener: TextView.OnEditorActionListener?) {
        view.setOnEditorActionListener(listener)
    }

    @JvmStatic
    fun setOnTouchListener(view: View, listener: View.OnTouchListener?) {
        view.setOnTouchListener(listener)
    }

    /** Shows the given views in the flow layout, replacing its children when clear is set. */
    @JvmStatic
    fun flowLayoutAddListView(layout: FlowLayout, views: List<View>?, clear: Boolean) {
        if (clear) layout.removeAllViews()
        views?.forEach { child ->
            (child.parent as? ViewGroup)?.removeView(child)
            layout.addView(child)
        }
    }

    /** Lets the list's rows be swiped away, telling the listener which one went. */
    @JvmStatic
    fun setRecyclerViewOnSwipeDelete(view: RecyclerView, listener: DragAndSwipeItemDecoration.onDeleteListener?) {
        DragAndSwipeItemDecoration.of(view).setOnDeleteListener(listener)
    }

    /** Turns swiping away the list's rows on or off (and dragging, when that is given). */
    @JvmStatic
    fun setRecyclerViewSwipeDeleteEnabled(view: RecyclerView, enabled: Boolean, dragEnabled: Boolean?) {
        // Swipe is always set, while drag changes only when a value is given, so null keeps the
        // current drag setting.
        val decoration = DragAndSwipeItemDecoration.of(view)
        decoration.isSwipeEnabled = enabled
        dragEnabled?.let { decoration.isDragEnabled = it }
    }

    /** The search action of the keyboard (or Enter) searches for the typed keyword (the search screen's onTabSelected). */
    @JvmStatic
    fun onConfirmSearchListener(view: EditText, listener: TabSelectListener?) {
        view.setOnEditorActionListener { v, actionId, event ->
            val enter = event != null && event.keyCode == android.view.KeyEvent.KEYCODE_ENTER &&
                    event.action == android.view.KeyEvent.ACTION_DOWN
            // Enter counts only on key down, so one press searches once and not again on key up;
            // returning true consumes the action, and any other action goes on to default
            // handling.
            if (listener != null && (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH || enter)) {
                listener.onTabSelected(v.text.toString())
                true
            } else {
                false
            }
        }
    }

    /** The author's own colour; 0 keeps the current one. */
    @JvmStatic
    fun setAuthorColor(view: TextView, color: Int) {
        if (color != 0) view.setTextColor(color)
    }

    /** Sets the switch without its animation, so a rebind doesn't look like a toggle. */
    @JvmStatic
    fun setCheckedImmediately(view: com.kyleduo.switchbutton.SwitchButton, checked: Boolean) {
        // Comparing first makes a rebind with the same value do nothing.
        if (view.isChecked != checked) view.setCheckedImmediately(checked)
    }

    /** A highlighted comment (the one a link pointed at) gets a tinted background. */
    @JvmStatic
    fun bindCommentItemAndPresenter(view: TextView, item: unnamed.ReplyCommentRow?, highlighted: Boolean) {
        // The tint keeps the link colour's RGB and puts 0x22 in front as alpha, so 0xFF3366CC
        // becomes 0x223366CC, a faint wash; 0 leaves the background transparent.
        view.setBackgroundColor(if (item != null && highlighted) (ThemeBindingHelper.linkColor() and 0x00FFFFFF) or 0x22000000 else 0)
    }
}
