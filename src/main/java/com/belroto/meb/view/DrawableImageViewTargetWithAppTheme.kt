/*
 * Glide target that puts each loaded drawable into its ImageView after enabling its theme filter;
 * a null resource clears the image.
 */
package com.belroto.meb.view

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget

class DrawableImageViewTargetWithAppTheme(view: ImageView) :
    ImageViewTarget<Drawable>(view) {
    public override fun setResource(resource: Drawable?) {
        view.setImageDrawable(resource?.apply {
            setEnableThemeFilter(true)
        })
    }
}
