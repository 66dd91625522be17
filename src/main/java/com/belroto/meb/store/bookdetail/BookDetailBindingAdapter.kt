/*
 * Binds a book thumbnail item to an ImageView through a data-binding attribute: it loads the
 * item's thumbnail URL into the view and hides the item once that image arrives.
 */
package com.belroto.meb.store.bookdetail

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import unnamed.BookThumbnailAdapterItem
import unnamed.ImageCallback
import unnamed.ImageLoader

@BindingAdapter("setImageUrlAndCallback")
fun setImageUrlAndCallback(imageView: ImageView, item: BookThumbnailAdapterItem?) {
    // With a null item no load starts and the view is left as it is.
    item ?: return
    ImageLoader
        .with(imageView.context)
        .load(item.bookThumbnailUrl)
        .load(imageView, object : ImageCallback<Drawable> {
            override fun isSafeToAssignImage(): Boolean = true

            override fun onSuccess(image: Drawable?, requestUrl: String?) {
                // This runs only after a successful load, so on failure the item stays as it was.
                item.hide()
            }

            override fun onFailure(e: Exception, requestUri: String) {
            }
        })

}
