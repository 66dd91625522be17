/*
 * Shows one image full-screen in a zoomable PhotoView and loads it with Glide from a URL taken
 * from saved state or fragment arguments. A loading indicator and a tap-to-retry panel are swapped
 * as the load succeeds or fails. Close requests go to the host through ZoomImageFragmentListener.
 * Setters act on views that exist only after onCreateView, so before then they do nothing, except
 * that the background colour and the zoom-out-to-close flag are stored and applied when the view
 * is built. With zoom-out-to-close on, shrinking the image fades the background, and reaching
 * minimumScale closes the fragment.
 */
package com.belroto.meb.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.belroto.meb.R
import com.belroto.meb.view.photoView.OnScaleChangedListener
import com.belroto.meb.view.photoView.PhotoView
import com.bumptech.glide.request.target.SimpleTarget

import kotlinx.android.synthetic.main.fragment_zoom_image.view.*

import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition

class ZoomImageFragment : Fragment() {

    interface ZoomImageFragmentListener {
        fun closeZoomImageFragment()
    }
    /**
     * A caller may set this before attach, and onAttach then leaves it as it is.
     */
    var listener: ZoomImageFragmentListener? = null
    private var url: String = ""
    val imageUrl get() = url

    private var photoView: PhotoView? = null
    private var rootContainer: RelativeLayout? = null
    private var closeButton: ImageView? = null
    private var loadingIndicator: RelativeLayout? = null
    private var tapToRetry: LinearLayout? = null

    /**
     * Used as the clamp in both setScale overloads and as the scale at or below which a zoom-out
     * closes the fragment.
     */
    private var minimumScale = 0.9F
    private var maximumScale = 3.0F
    private var zoomOutToClose = true
    private var bgColor = Color.BLACK
    /**
     * Set around closeFragment so that scale callbacks fired while closing are ignored.
     */
    private var isClosingDialog = false

    fun getScale(): Float {
        return photoView?.scale ?: 1F
    }

    /**
     * Clears the image before telling the host, so the drawable is released even if the host does
     * nothing.
     */
    private fun closeFragment() {
        photoView?.setImageDrawable(null)
        listener?.closeZoomImageFragment()
    }

    /**
     * Glide delivers the result asynchronously to the target, so the views are reached through
     * their nullable fields. Only an exception thrown while starting the request reaches the
     * catch, which shows the retry panel just as a failed load does.
     */
    private fun loadZoomAbleImage(url: String) {
        try {
            Glide.with(this)
                .load(url)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        loadingIndicator?.visibility = View.GONE
                        tapToRetry?.visibility = View.GONE
                        photoView?.setImageDrawable(resource)
                    }
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        loadingIndicator?.visibility = View.GONE
                        tapToRetry?.visibility = View.VISIBLE
                    }
                })
        } catch (e: Exception) {
            loadingIndicator?.visibility = View.GONE
            tapToRetry?.visibility = View.VISIBLE
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host activity that implements the interface is used only when no listener was set
        // explicitly.
        if (context is ZoomImageFragmentListener)
            if(this.listener == null) {
                this.listener = context
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is read before arguments, so a URL changed through setImageUrl survives
        // recreation. A missing value becomes an empty string, and onCreateView then skips
        // loading.
        url = if (savedInstanceState!=null)
                    savedInstanceState.getString(IMG_URL) ?: ""
                else
                    this.arguments?.getString(IMG_URL) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_zoom_image, null)
        rootContainer = rootView.container
        // Applies a colour that may have been stored by setBackgroundColor before the view
        // existed.
        rootContainer?.setBackgroundColor(bgColor)
        photoView = rootView.zoomableImage
        closeButton = rootView.closeZoomBtn
        closeButton?.setOnClickListener { closeFragment() }
        loadingIndicator = rootView.zoomLoadingIndicator
        tapToRetry = rootView.retryLayout
        tapToRetry?.setOnClickListener {
            // With no URL there is nothing to reload, so the tap is ignored.
            if(imageUrl.isNotEmpty()) {
                tapToRetry?.visibility = View.GONE
                loadingIndicator?.visibility = View.VISIBLE
                loadZoomAbleImage(imageUrl)
            }
        }

        if(imageUrl.isNotEmpty()) {
            loadZoomAbleImage(imageUrl)
        }

        // The default zoomOutToClose is true, and the call below then replaces this minimum with
        // 0.8.
        photoView?.minimumScale = minimumScale
        photoView?.maximumScale = maximumScale
        this.setZoomOutToCloseEnabled(zoomOutToClose)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(IMG_URL, imageUrl)
    }

    /**
     * Null becomes an empty string, but a load is still started.
     */
    fun setImageUrl(url: String?) {
        this.url = url?:""
        loadZoomAbleImage(this.url)
    }

    fun setBackgroundColor(color: Int, animate: Boolean) {
        // Animates from the previously stored colour over 500 ms. The end listener sets the exact
        // target colour after the last interpolated frame.
        if(animate && bgColor != color){
            val colorAnimation: ValueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), bgColor, color)
            colorAnimation.duration = 500 // milliseconds

            colorAnimation.addUpdateListener { animator ->
                rootContainer?.setBackgroundColor(animator.animatedValue as Int)
            }

            colorAnimation.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    rootContainer?.setBackgroundColor(color)
                }
            } )

            colorAnimation.start()
        }else{
            rootContainer?.setBackgroundColor(color)
        }

        // Stored at once, even while the animation runs, so later fade calculations use the new
        // colour's channels.
        this.bgColor = color
    }

    /**
     * Bypasses Glide. The URL is only recorded for retry and saved state, and the default null
     * leaves nothing to reload after recreation.
     */
    fun setDrawable(drawable: Drawable, url: String? = null) {
        photoView?.setImageDrawable(drawable)
        this.url = url?:""
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        photoView?.scaleType = scaleType
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        rootContainer?.setPadding(left,top, right, bottom)
    }

    fun setZoomOutToCloseEnabled(enable: Boolean) {

        this.zoomOutToClose = enable

        if(enable){
            // Lets the user pinch below minimumScale (0.9 by default), so the close threshold in
            // the listener can be reached.
            photoView?.minimumScale = 0.8F
            photoView?.setOnScaleChangeListener { _, x, y ->
                val curScale = photoView?.scale ?: 1F
                if(!this.isClosingDialog){
                    // At scales of 0.99 and above the background is not updated.
                    if(curScale < 0.99F){
                        // Fade the background alpha as the image is zoomed out
                        val progress = (1F - curScale) / (1.3F * (1F - minimumScale))
                        val a = Color.alpha(bgColor)
                        val r = Color.red(bgColor)
                        val g = Color.green(bgColor)
                        val b = Color.blue(bgColor)
                        val newColor = Color.argb(
                            (a * (1F - progress)).toInt(),
                            r, g, b
                        )

                        // Reaching minimumScale closes the fragment instead of applying a further
                        // fade.
                        if(curScale <= minimumScale){
                            val colorAnimation: ValueAnimator = ValueAnimator.ofObject(FloatEvaluator(), progress, 1F)
                            isClosingDialog = true
                            closeFragment()
                            isClosingDialog = false
                        }else{
                            rootContainer?.setBackgroundColor(newColor)
                        }
                    }
                }
            }
        }else{
            // Restores the configured minimum and removes the fade and close behaviour.
            photoView?.minimumScale = minimumScale
            photoView?.setOnScaleChangeListener(null)
        }
    }

    /**
     * Clamps to the range from minimumScale to maximumScale. For example, 5 becomes 3.0 and 0.5
     * becomes 0.9.
     */
    fun setScale(scale: Float) {
        var newScale = scale
        if (newScale < minimumScale) {
            newScale = minimumScale
        } else if (newScale > maximumScale) {
            newScale = maximumScale
        }
        photoView?.setScale(newScale)
    }

    fun setScale(scale: Float, focalX: Float, focalY: Float) {
        var newScale = scale
        if (newScale < minimumScale) {
            newScale = minimumScale
        } else if (newScale > maximumScale) {
            newScale = maximumScale
        }
        photoView?.setScale(newScale, focalX, focalY, false)
    }

    fun setInitialMatrix(matrix: Matrix) {
        photoView?.setInitialMatrix(matrix)
    }

    companion object {
        private const val IMG_URL = "imageUrl"

        @JvmStatic
        fun newInstance(url: String) : ZoomImageFragment {
            val fragment = ZoomImageFragment()
            val bundle = Bundle()
            bundle.putString(IMG_URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
