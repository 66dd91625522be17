package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Binds model data items to a view.
 */
interface ViewBinder {
    /**
     * Bind the model data object to the view.
     *
     * @param view the view displaying the model item.
     */
    fun bind(view: View?) {}

    /** Binds a banner page into [convertView], or a new view, for the banner pager; a plain binder binds the view it is given. */
    fun bindView(context: Context?, position: Int, page: BannerPage?, imageLoader: ImageLoaderStrategy?,
                 listener: OnPageClickListener?, convertView: View?, parent: ViewGroup?): View =
        (convertView ?: View(context)).also { bind(it) }
}
