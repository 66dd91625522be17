/*
 * Shows the chapters in a centered, titled dialog, mapping them to view models inside a linear
 * recycler holder.
 */
package unnamed

import android.view.Gravity
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.books.TocChapter
import com.belroto.meb.view.BindableRecyclerViewAdapter

fun showTableOfContents(fragment: Fragment?, chapters: List<TocChapter>) {
    val viewModels = ToCItemMapper.mapToToCItems(chapters)
    // Without a context nothing is shown; without a fragment manager the dialog is built but never
    // shown.
    fragment?.context?.let {
        val holder = LinearRecyclerViewHolder(it).apply {
            adapter.set(BindableRecyclerViewAdapter(viewModels))
        }

        TitledDialogFragment.Builder()
            .title(UIUtils.getString(R.string.table_of_content_text))
            .setData(holder, R.layout.dialog_toc)
            .size(UIUtils.getDimension(R.dimen.dialog_toc_chapters_width).toInt(), UIUtils.getDimension(R.dimen.dialog_toc_chapters_height).toInt())
            .gravity(Gravity.CENTER)
            .hideCloseIcon()
            .build().also {
                fragment.fragmentManager?.let { fm ->
                    it.show(fm, "")
                }
            }
    }
}
