/*
 * Produces the view for one banner page, inflating the banner_slider_view layout or reusing
 * convertView together with the ViewHolder stored in its tag. When the page holds a StoreBanner,
 * the name text is filled in and the thumbnail is loaded with a corner radius of 10. The load
 * callback then toggles between the two views: a failure shows the name and hides the image, and a
 * success hides the name and shows the image.
 */
package com.belroto.meb.view.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.belroto.meb.R

import unnamed.StoreBanner
import unnamed.BannerPage
import unnamed.ImageCallback
import unnamed.ImageLoader
import unnamed.ImageLoaderStrategy
import unnamed.OnPageClickListener
import unnamed.ViewBinder

class BannerViewBinder : ViewBinder {

    override fun bindView(context: Context?, position: Int, page: BannerPage?, imageLoader: ImageLoaderStrategy?
            , listener: OnPageClickListener?, convertView: View?, parent: ViewGroup?): View {

        var result: View
        var viewHolder: ViewHolder


        if (convertView != null) {
            result = convertView
            // A recycled view always carries the ViewHolder set in the else branch below, so the
            // cast relies on every view passed back having been created here.
            viewHolder = convertView.tag as ViewHolder
        } else {
            result = LayoutInflater.from(context).inflate(R.layout.banner_slider_view, null)
            viewHolder = ViewHolder(result)
            // Storing the holder in the tag lets later binds skip the findViewById lookups.
            result.tag = viewHolder
        }

        if (viewHolder.target != null) {
            if (listener != null) {
                // The listener is set again on every bind, so a recycled view reports the position
                // and page of its latest bind and not of an earlier one.
                viewHolder.root?.setOnClickListener(View.OnClickListener {
                    listener.onPageClick(position, page)
                })
            }
            if (page?.data is StoreBanner) {

                viewHolder.bannerNameTextView?.let {
                    it.text = (page.data as StoreBanner).name
                }

                // With a null context no image load is started, and the name and image keep
                // whatever visibility they had before.
                context?.let {
                    ImageLoader.with(it).load((page.data as StoreBanner).thumbnailPath)
                            .setCornerRadius(10)
                            .load((viewHolder.target as ImageView?), object : ImageCallback<Drawable> {
                                override fun onFailure(e: Exception?, imageUrl: String?) {
                                    viewHolder.bannerNameTextView?.let {
                                        it.visibility = View.VISIBLE
                                    }

                                    viewHolder.target.visibility = View.GONE
                                }

                                override fun onSuccess(data: Drawable?, imageUrl: String?) {
                                    viewHolder.bannerNameTextView?.let {
                                        it.visibility = View.GONE
                                    }
                                    viewHolder.target.visibility = View.VISIBLE
                                    viewHolder.target?.setImageDrawable(data)
                                }

                                // Returns false, and onSuccess sets the drawable on the target
                                // itself.
                                override fun isSafeToAssignImage(): Boolean {
                                    return false
                                }
                            })
                }
            }
        }

        return result
    }


    /**
     * Looks up the image and name views once for each inflated view, and the result is reused for
     * as long as the view is recycled.
     */
    class ViewHolder(root: View) {
        internal val target: ImageView = root.findViewById(R.id.banner_image)
        internal val bannerNameTextView: TextView = root.findViewById(R.id.banner_name)
        val root: View = root
    }

}
