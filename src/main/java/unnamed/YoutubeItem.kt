/*
 * Adapter item that carries a url and an observable loading state starting as idle. For the diff
 * callback, any two such items are the same and have equal contents. The companion divides the
 * usable width by 16/9 once and keeps the result for every later call.
 */
package unnamed

import android.content.Context
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class YoutubeItem(val url: String) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int = R.layout.bookdetail_youtube
    val viewModelHolder: ObservableField<LoadingState> = ObservableField(LoadingState.IdleState())

    /**
     * Any YoutubeItem matches any other whatever its url, and areContentsTheSame always returns
     * true.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is YoutubeItem

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = true

    companion object {
        private var cachedWidth: Int? = null

        // 16:9 size derived from the available width; computed once and cached
        fun getYoutubeWidth(context: Context) = if (cachedWidth != null)
            cachedWidth!!
        else {
            val isTablet = DisplayUtils.isTablet(context)
            // On a tablet the base is 540dp in pixels with no margin subtracted. On a phone it is
            // the screen width minus twice the horizontal margin.
            val tabletMaxWidth = if (isTablet) DisplayUtils.dpToPx(540.0, context).toFloat() else 0F
            val phoneScreenWidth = if (isTablet) 0
            else (DisplayUtils.dimensionPx(R.dimen.book_detail_page_horizontal_margin) * 2).toInt()

            (((if (isTablet) tabletMaxWidth else DisplayUtils.screenWidth(context).toFloat()) - phoneScreenWidth) / (16f / 9f)).toInt()
                .also {
                    cachedWidth = it
                }}
    }
}
