/*
 * A Dialog that wraps its content in a popup frame with an optional title bar, a close button and
 * a pointer arrow, and can place itself next to an anchor view. The showAt methods turn an anchor
 * into screen coordinates and pass them to showAtPosition, which stores them before Dialog.show
 * runs onCreate and onAttachedToWindow. onCreate inflates the frame, adds any content given
 * earlier through setContentView, and hides the root while a position is pending.
 * onAttachedToWindow then queues moveDialogToPosition, which sets the window coordinates and the
 * pointer margin and shows the root again. A plain show() clears the stored position, so the
 * window keeps its default placement.
 */
package com.belroto.meb.dialog.popupdialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.belroto.meb.R

import java.lang.reflect.Field

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.DisplayUtils
import unnamed.ServiceLocator
import unnamed.setMargins

open class PopupDialog : Dialog {
    protected var topPointer: ImageView? = null
    protected var bottomPointer: ImageView? = null
    protected var popupContentView: FrameLayout? = null
    protected var titleLayout: FrameLayout? = null
    protected var titleText: TextView? = null
    protected var closeButton: ImageButton? = null
    private var root: RelativeLayout? = null
    /**
     * Holds content passed to setContentView before onCreate, which then adds it to the content
     * area.
     */
    @JvmField protected var contentView: View? = null
    protected var contentLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * Once true, setContentView adds views straight into the content area instead of storing them.
     */
    private var created = false

    private var showPointer = true
    /**
     * Read only in onCreate, so it must be set before the first show.
     */
    var hideTitle = false
    var positionX = -1
        private set
    var positionY = -1
        private set
    var aboveAnchor = false
        private set
    private var attached = false
    private var hasPosition = false
    /**
     * A null value counts as 0 when onCreate applies the margin.
     */
    var paddingTop: Float? = 0F

    /**
     * Stored so that onCreate can apply it, and also pushed to the title view when that view
     * already exists.
     */
    var title: String = ""
        set(value) {
            field = value
            titleText?.text = value
        }

    /**
     * Uses the dialog theme of the currently selected theme and a normal, not full-screen, layout.
     */
    constructor(context: Context) : this(context, ServiceLocator.themeManager.getSelectedTheme().baseTheme.dialogThemeResId, false) {}
    constructor(context: Context, themeResId: Int) : this(context, themeResId, false) {}
    constructor(context: Context, themeResId: Int, fullScreen: Boolean) : super(
        context,
        themeResId
    ) {
        this.fullScreen = fullScreen
    }

    /**
     * Assigned once in the constructor; it switches off the pointer and the title and sizes the
     * content to the display.
     */
    protected val fullScreen: Boolean

    private fun moveDialogToPosition(x: Int, y: Int, above: Boolean) {
        val window = window ?: return
        // The window has no real size or layout until it is attached, so the move waits for
        // onAttachedToWindow.
        if (!attached) return

        val resources: Resources = context.resources
        val screenWidth = resources.displayMetrics.widthPixels
        val layout = window.attributes
        var anchorHeight = 0
        layout.gravity = Gravity.TOP or Gravity.LEFT
        // Only one pointer is shown, on the side that faces the anchor, and its measured height is
        // added to the popup height used for placing it above.
        if (showPointer && !fullScreen) {
            if (above) {
                topPointer?.visibility = View.GONE
                bottomPointer?.visibility = View.VISIBLE
                topPointer?.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                anchorHeight = topPointer?.measuredHeight ?: 0
            } else {
                topPointer?.visibility = View.VISIBLE
                bottomPointer?.visibility = View.GONE
                bottomPointer?.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                anchorHeight = bottomPointer?.measuredHeight ?: 0
            }
        } else {
            topPointer?.visibility = View.GONE
            bottomPointer?.visibility = View.GONE
        }
        val windowWidth = window.decorView.width
        val popupHeight = (popupContentView?.height ?: 0) + anchorHeight
        // Centers the window on x, clamped to the screen, e.g. x=500, width 400, screen 1080 gives
        // 300, and x=100 gives -100, clamped to 0.
        var xPos = x - windowWidth / 2
        if (xPos < 0) {
            xPos = 0
        } else if (xPos + windowWidth > screenWidth) {
            xPos = screenWidth - windowWidth
        }
        layout.x = xPos
        val anchorWidth = bottomPointer?.layoutParams?.width ?: 0
        // Puts the pointer's center under x relative to the window, e.g. x=100, xPos=0, pointer
        // width 40 gives a left margin of 80.
        var pointerXPos = x - xPos - anchorWidth / 2
        if (pointerXPos < 0) {
            pointerXPos = 0
        } else if (pointerXPos + anchorWidth > xPos + windowWidth) {
            pointerXPos = xPos + windowWidth - anchorWidth
        }

        // Disable default move animation for attached dialog
        try {
            // These fields are looked up by reflection; any failure is caught and ignored, and the
            // window then moves with its normal animation.
            val layoutParamsClass = Class.forName("android.view.WindowManager\$LayoutParams")
            val privateFlags: Field = layoutParamsClass.getField("privateFlags")
            val noAnimFlag: Field = layoutParamsClass.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION")
            val privateFlagsValue = privateFlags.getInt(layout)
            val noAnimFlagValue = noAnimFlag.getInt(layout)
            privateFlags.setInt(layout, privateFlagsValue or noAnimFlagValue)
        } catch (ex: Exception) {
        }
        if (above) {
            // Above the anchor, the window's top is raised by the full popup height so that its
            // bottom edge lands on y.
            layout.y = y - popupHeight
            (bottomPointer?.layoutParams as RelativeLayout.LayoutParams).leftMargin = pointerXPos
        } else {
            layout.y = y
            (topPointer?.layoutParams as RelativeLayout.LayoutParams).leftMargin = pointerXPos
        }
        // Pushes the changed attributes to the window manager so the new position takes effect.
        window.windowManager?.updateViewLayout(window.decorView, layout)
        // Undoes the INVISIBLE set in onCreate, so the popup is not seen at its default spot
        // before it moves.
        GlobalScope.launch(Dispatchers.Main) {
            root?.setVisibility(View.VISIBLE)
        }
    }

    fun showAtPosition(x: Int, y: Int, aboveAnchor: Boolean) {
        positionX = x
        positionY = y
        this.aboveAnchor = aboveAnchor
        // A position counts only when both coordinates are 0 or more; -1 means the default
        // placement.
        hasPosition = positionX >= 0 && positionY >= 0
        super.show()
    }

    /** Shows the dialog at the anchor view, as showAtAnchor does. */
    fun show(anchor: View) = showAtAnchor(anchor)

    fun showAtAnchor(anchor: View) {
        // The negative status bar height shifts the screen coordinates from getLocationOnScreen up
        // by that height.
        showAtAnchorWithOffset(anchor, 0, -DisplayUtils.getStatusBarHeight(context))
    }

    /** The reader's names for showAtAnchorWithOffset. */
    fun showAtOffset(anchor: View?, xOffset: Int, yOffset: Int) = showAtAnchorWithOffset(anchor, xOffset, yOffset)
    fun showAsDropDown(anchor: View?, xOffset: Int, yOffset: Int) = showAtAnchorWithOffset(anchor, xOffset, yOffset)

    fun showAtAnchorWithOffset(anchor: View?, xOffset: Int, yOffest: Int) {
        val displayMetrics = context.resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        // Converts an estimated 220 dp height to pixels, e.g. densityDpi 480 gives 660 px.
        val dialogHeight = 220 * (displayMetrics.densityDpi / 160F)

        var xPos = 0
        var yPos = 0

        val viewOnTop : Boolean

        if (anchor != null) {
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            // Aims at the anchor's horizontal center and just below its bottom edge, each with its
            // offset added.
            xPos = location[0] + anchor.width / 2 + xOffset
            yPos = location[1] + anchor.height + yOffest

            // Flips above when the estimated bottom passes 90% of the screen, e.g. screen 2000,
            // limit 1800, anchor bottom 1300 plus 660 gives 1960, so y becomes the anchor's top
            // plus the offset.
            if (yPos + dialogHeight > screenHeight * 0.9F) {
                viewOnTop = true
                yPos = location[1] + yOffest
            } else {
                viewOnTop = false
            }

        } else {
            // With no anchor the position stays (0, 0), which still counts as a position, so the
            // popup moves to the top left.
            viewOnTop = false
        }

        showAtPosition(xPos, yPos, viewOnTop)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        if (hasPosition) {
            // Launched on the main dispatcher so the move runs after this callback returns rather
            // than inside it.
            GlobalScope.launch(Dispatchers.Main) {
                moveDialogToPosition(positionX, positionY, aboveAnchor)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.popup_dialog)

        root = findViewById(R.id.root)
        topPointer = findViewById(R.id.top_pointer)
        bottomPointer = findViewById(R.id.bottom_pointer)
        popupContentView = findViewById(R.id.popup_content_view)
        val popupContainer = findViewById<LinearLayout>(R.id.popupContainer)
        titleLayout = findViewById(R.id.titleLayout)
        titleText = findViewById(R.id.titleText)
        closeButton = findViewById(R.id.closeButton)

        // In full-screen mode the content area and any stored content default to the display's
        // pixel size.
        if (fullScreen) {
            val m = DisplayUtils.getDisplayMetrics(context)
            val w = m.widthPixels
            val h = m.heightPixels

            popupContentView?.layoutParams?.width = w
            popupContentView?.layoutParams?.height = h
            if (contentView != null) {
                var params: ViewGroup.LayoutParams? = contentLayoutParams
                params = params ?: FrameLayout.LayoutParams(w, h)
                popupContentView?.addView(contentView, params)
            }
        } else {
            if (contentView != null) {
                val params = contentLayoutParams ?: FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                popupContentView?.addView(contentView, params)
            }
        }

        // The same margin value applies on every show, since onCreate runs only once per dialog.
        root?.setMargins(0, 0, (paddingTop?.toInt() ?: 0), 0)
        // Full-screen dialogs never show the title bar, whatever hideTitle says.
        titleLayout?.visibility = if (hideTitle || fullScreen) View.GONE else View.VISIBLE
        titleText?.text = title
        closeButton?.setOnClickListener { dismiss() }

        // Both back and an outside touch dismiss the popup.
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        created = true
        // Stays hidden until moveDialogToPosition makes it visible.
        if (hasPosition) {
            root?.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Cleared first so that a move queued but not yet run does nothing once the window is gone.
     */
    override fun onDetachedFromWindow() {
        attached = false
        super.onDetachedFromWindow()
    }

    /**
     * Before onCreate the layout is inflated and stored; afterwards it is inflated into the
     * content area, full-screen at display size.
     */
    override fun setContentView(layoutResID: Int) {
        if (created) {
            if (fullScreen) {
                val contentView: View = layoutInflater.inflate(layoutResID, null, false)
                val m = DisplayUtils.getDisplayMetrics(context)
                val w = m.widthPixels
                val h = m.heightPixels

                contentView.layoutParams?.width = w
                val params: ViewGroup.LayoutParams = FrameLayout.LayoutParams(w, h)
                popupContentView?.addView(contentView, params)
            } else {
                layoutInflater.inflate(layoutResID, popupContentView, true)
            }
        } else this.contentView = layoutInflater.inflate(layoutResID, null)
    }

    /**
     * After onCreate the view is added right away with display-sized params in full-screen mode
     * and wrap-content params otherwise.
     */
    override fun setContentView(view: View) {
        if (created) {
            val m = if (fullScreen) DisplayUtils.getDisplayMetrics(context) else null
            val w = m?.widthPixels ?: ViewGroup.LayoutParams.WRAP_CONTENT
            val h = m?.heightPixels ?: ViewGroup.LayoutParams.WRAP_CONTENT

            popupContentView?.addView(view, FrameLayout.LayoutParams(w, h))
        } else {
            this.contentView = view
        }
    }

    /**
     * Params given before onCreate are stored and used there; null falls back to the defaults in
     * onCreate.
     */
    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        if (created) {
            popupContentView?.addView(view, params)
        } else {
            this.contentView = view
            contentLayoutParams = params
        }
    }

    /**
     * Clearing the position here stops onAttachedToWindow from moving the window and stops
     * onCreate from hiding the root.
     */
    override fun show() {
        positionX = -1
        positionY = -1
        hasPosition = false
        super.show()
    }
}
