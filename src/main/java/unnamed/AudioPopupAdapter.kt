/*
 * Feeds a popup list with audio items, one row per item, and reuses row views through a holder
 * kept in each view's tag. The row at selectedPosition gets bold text and a visible dot, and the
 * last row hides its divider. Every reused row has its style, text, divider and dot set again, so
 * nothing carries over from the position it showed before.
 */
package unnamed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.belroto.meb.R

class AudioPopupAdapter(selectedPosition: Int,
                        items: List<AudioItem>
) : BaseAdapter() {
    val selectedPosition: Int = selectedPosition
    val items: List<AudioItem> =  items


    override fun getCount(): Int {
        return items!!.size
    }

    override fun getItem(position: Int): Any {
        return items!![position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so the id cannot tell rows apart.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val view: View?
        val listRowHolder: PopupItemViewHolder?
        if (convertView == null) {
            val inflator = LayoutInflater.from(parent!!.context)
            view = inflator.inflate(R.layout.audio_popup_layout, null)
            listRowHolder = PopupItemViewHolder(view)
            view.tag = listRowHolder
        } else {
            view = convertView
            // This cast relies on every row built in the branch above carrying a
            // PopupItemViewHolder tag.
            listRowHolder = convertView.tag as PopupItemViewHolder
        }

        // The current typeface is passed back in, so only the bold or normal style changes.
        listRowHolder.popupText.setTypeface(listRowHolder.popupText.typeface, if (position == selectedPosition) Typeface.BOLD else Typeface.NORMAL)
        listRowHolder.popupText.setText(items!![position].title)

        listRowHolder.popupDivider.visibility = if (position == items!!.lastIndex) View.GONE else View.VISIBLE
        listRowHolder.selectedDot.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        return view
    }
}
