/*
 * Data-binding adapters that apply XML attributes to views, plus drawable color-filter helpers.
 * Most adapters return without changes when the bound value is null. The shared state,
 * boundCoverIds, maps each cover ImageView to the bookId it was last bound to. The thumbnail
 * adapter writes it before loading and its callback reads it, so a result arriving after the view
 * was rebound to another book does not resize it.
 */
package com.belroto.meb.view

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.InputFilter
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import unnamed.AppConfig
import unnamed.BookStorage
import unnamed.BookThumbnailInfo
import unnamed.ByteUtils
import unnamed.ImageCallback
import unnamed.LoadingState
import unnamed.ImageLoader as ThumbnailLoader
import unnamed.appContext
import java.util.Collections
import java.util.WeakHashMap

/**
 * Weak keys let discarded ImageViews be collected, and the synchronized wrapper locks each get and
 * put.
 */
private val boundCoverIds: MutableMap<ImageView, Int> = Collections.synchronizedMap(WeakHashMap<ImageView, Int>())

@BindingAdapter("bind:buttonChecked")
fun setButtonRadioCheckedChangeListener(view: RadioGroup, listener: RadioGroup.OnCheckedChangeListener?) {
    listener?.let { view.setOnCheckedChangeListener(it) }
}

@BindingAdapter("bind:enableThemeFilter")
fun setEnableThemeFilter(view: View, enable: Boolean?) {
    // In release builds this attribute has no effect.
    if (!AppConfig.isRelease) {
        // Smart casts pick the matching setEnableThemeFilter overload. CheckBox and RadioButton
        // are TextView subclasses, so they reach their own branch before TextView. Other view
        // types are left unchanged.
        when (view) {
            is ProgressBar -> view.setEnableThemeFilter(enable)
            is ImageView -> view.setEnableThemeFilter(enable)
            is CheckBox -> view.setEnableThemeFilter(enable)
            is RadioButton -> view.setEnableThemeFilter(enable)
            is TextView -> view.setEnableThemeFilter(enable)
            is LinearLayout -> view.setEnableThemeFilter(enable)
        }
    }
}

@BindingAdapter("bind:enableCardBackgroundTextColor")
fun setEnableCardBackgroundTextColor(view: TextView, enable: Boolean?) {
    // Any non-null value, even false, applies the card background color; only null skips it.
    enable?.let { view.setTextColor(ThemeBindingHelper.cardBackgroundColor()) }
}

@BindingAdapter("bind:enableThemeFilterBackground")
fun setEnableThemeFilterBackground(view: TextView, enable: Boolean?) {
    with(view.background) {
        this?.setEnableThemeFilter(enable)
    }
}

/**
 * Only layer 0 of a LayerDrawable progress drawable is filtered; other drawable types are ignored.
 */
@BindingAdapter("bind:enableThemeFilterBorderColor")
fun setRatingBarEnableThemeFilterBorderColor(view: RatingBar, enable: Boolean?) {
    (view.progressDrawable as? LayerDrawable)?.let { hearth ->
        hearth.getDrawable(0).setEnableThemeFilter(enable)
    }
}

@BindingAdapter("imageResource")
fun setMutateImageResource(view: ImageView, resId: Int?) {
    resId?.let {
        // mutate() gives this view its own drawable state, so later filters do not change other
        // users of the same resource. If getDrawable returns null, the plain resource is set
        // instead.
        with(view.context.getDrawable(it)?.mutate()) {
            if (this != null) {
                view.setImageDrawable(this)
            } else {
                view.setImageResource(resId)
            }
        }
    }
}

@BindingAdapter("bind:viewPagerAdapter")
fun setViewPagerAdapter(viewPager: ViewPager, adapter: PagerAdapter?) {
    if (adapter != null) {
        viewPager.adapter = adapter
    }
}

@BindingAdapter("bind:onPageChangeListener")
fun setViewPagerOnPageChangeListener(viewPager: ViewPager, listener: ViewPager.OnPageChangeListener?) {
    if (listener != null) {
        // Clearing first keeps rebinding from stacking listeners, but it also removes listeners
        // added elsewhere.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(listener)
    }
}

@BindingAdapter("bind:onItemDecorationListener")
fun setRecyclerviewItemDecoration(view: RecyclerView?, listener: RecyclerView.ItemDecoration?) {
    listener?.let { view?.addItemDecoration(it) }
}

@BindingAdapter("inputType")
fun setDisableEmojiInEdittext(view: EditText, inputType: Boolean) {
    if (inputType) {
        view.filters = arrayOf(
                InputFilter { source, start, end, _, _, _ ->
                    var flag = false
                    for (i in start until end) {
                        // Characters outside the Basic Multilingual Plane, most emoji among them,
                        // arrive as surrogate pairs. One surrogate makes the filter drop the whole
                        // inserted chunk, while returning null keeps the input as typed.
                        if (Character.getType(source[i]) == Character.SURROGATE.toInt()) {
                            flag = true
                            break
                        }
                    }
                    if (flag) {
                        Toast.makeText(view.context, "ไม่รองรับEmojiนี้", Toast.LENGTH_SHORT).show()
                        ""
                    } else null
                }
        )
    }
}

@BindingAdapter("bind:filterDecimalDigitsInput", "bind:filterDecimalDigitsDecimal", requireAll = false)
fun setEditTextFilterDecimalDigitsInput(view: EditText, inputType: Int?, inputDecimal: Int?) {
    // Replaces any existing filters each time; with requireAll false, either value can arrive
    // null.
    view.filters = ByteUtils.createDecimalFilters(inputType, inputDecimal)
}

@BindingAdapter("requestFocus")
fun setEditTextRequestFocus(view: EditText, requestFocus: Boolean) {
    if (requestFocus) {
        // Clearing first means focus is given again even when the view already holds it.
        view.clearFocus()
        view.requestFocus()
    }
}

@BindingAdapter("Thumbnail")
fun setShelfThumbnailViewModel(coverImage: ImageView, viewModel: BookThumbnailInfo?) {
    viewModel?.let {
        val coverSize = Point(it.height, it.fileSize)
        val path = it.thumbnailPath
        val id = it.bookId
        // Recorded before the load starts, so binding this view to another book later overwrites
        // the id the earlier callback checks.
        boundCoverIds[coverImage] = id
        coverImage.layoutParams.width = coverSize.x
        coverImage.layoutParams.height = coverSize.y
        val builder = ThumbnailLoader.with(appContext).from(path)
        builder.setSignatureFromInt(it.bookId)
        builder.setFileExtension(BookStorage.getFileExtension(coverImage.context))
        builder.setVariant(it.width)
        builder.disableAnimation()
        builder.setCacheType(ThumbnailLoader.ImageCacheTypes.MY_SHELF_THUMBNAIL_CACHE)
        builder.override(coverSize.x, coverSize.y)
        builder.load(coverImage, object : ImageCallback<Drawable> {
            override fun isSafeToAssignImage(): Boolean {
                // Compares the bookId taken at bind time with the bookId last bound to this view.
                return boundCoverIds[coverImage] == id
            }

            override fun onSuccess(drawable: Drawable?, requestedUrl: String?) {
                // For example, a view is bound to book 5 and rebound to book 9 before loading
                // ends. The map then holds 9, so the callback for 5 fails the check and leaves the
                // size alone. Otherwise the view takes the drawable's intrinsic size.
                if (isSafeToAssignImage() && drawable != null) {
                    val intrinsicWidth = drawable.intrinsicWidth
                    val intrinsicHeight = drawable.intrinsicHeight
                    coverImage.layoutParams.width = intrinsicWidth
                    coverImage.layoutParams.height = intrinsicHeight
                }
            }

            // Failures are ignored, and the view keeps the size set at bind time.
            override fun onFailure(e: Exception, requestUri: String) {
            }
        })
    }
}

@BindingAdapter("youTubeUrl", "loadingState")
fun webViewYoutubeUrl(webView: WebView, url: String?, loadingState: LoadingState?) {
    url ?: return
    // Loads only when loadingState is retryable; a null state or false loads nothing.
    // minimumHeight is in pixels.
    if (loadingState?.isRetryable == true) {
        webView.loadUrl(url)
        webView.minimumHeight = 100
    }
}

@BindingAdapter("html")
fun webViewLoadHtml(webView: WebView, htmlText: String?) {
    htmlText ?: return
    val webSetting = webView.settings
    webSetting.javaScriptEnabled = true
    webView.loadDataWithBaseURL("", htmlText, "text/html", "UTF-8", "")
}

fun Drawable.setColorFilter(color: Int) {
    // mutate() keeps the filter from reaching other drawables that share this one's state. SRC_IN
    // keeps the drawable's alpha shape and fills it with color.
    mutate()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
    } else {
        // Resolves to Drawable's own two-argument setColorFilter, not to this extension, so there
        // is no recursion.
        setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

fun Drawable.setEnableThemeFilter(enable: Boolean?) {
    // null or false clears any color filter, including one set by other code.
    if (enable == true) {
        setColorFilter(ThemeBindingHelper.linkColor())
    } else {
        colorFilter = null
    }
}

/**
 * Without the JvmName, this would compile to the same static signature as the Drawable extension
 * above and clash.
 */
@JvmName("setEnableThemeFilterOn")
fun setEnableThemeFilter(drawable: Drawable, enable: Boolean?) = drawable.setEnableThemeFilter(enable)
