package com.belroto.meb.view.banner

import android.content.Context
import android.widget.ImageView

import com.belroto.meb.view.MyBindingAdapter

import unnamed.StoreBanner
import unnamed.ImageLoaderStrategy

class BannerImageLoader : ImageLoaderStrategy {

    /**
     * Only StoreBanner resources are loaded; any other type leaves the view untouched.
     */
    override fun load(context: Context, targetView: ImageView, res: Any) {
        if (res is StoreBanner) {
            MyBindingAdapter.setImageUrl(targetView, res.thumbnailPath)
        }
    }
}
