/*
 * Fills a popup list of audio speed choices from a fixed item list, marking one row as selected.
 * Recycled rows keep their PopupItemViewHolder in the view tag.
 */
package unnamed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.belroto.meb.R

class AudioSpeedPopupAdapter(private val selectedPosition: Int, private val items: List<AudioSpeedPopupItem>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        val popupViewHolder: PopupItemViewHolder

        // A row is inflated only when no recycled view is passed in. Its holder is stored in the
        // tag so reuse skips the lookups.
        if (view == null) {
            view = LayoutInflater.from(parent!!.context).inflate(R.layout.audio_popup_layout, null)
            popupViewHolder = PopupItemViewHolder(view)
            view.tag = popupViewHolder
        } else {
            popupViewHolder = view.tag as PopupItemViewHolder
        }

        popupViewHolder.popupText.apply {
            // Passing the current typeface keeps the font family and only switches the weight. The
            // selected row is bold.
            setTypeface(typeface, if (position == selectedPosition) Typeface.BOLD else Typeface.NORMAL)
            text = items[position].text
        }

        popupViewHolder.apply {
            // The last row has no divider below it.
            popupDivider.visibility = if (position == items.lastIndex) View.GONE else View.VISIBLE
            selectedDot.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        }

        return view
    }

    override fun getItem(position: Int): Any? = items[position]

    /**
     * Every row reports id 0.
     */
    override fun getItemId(position: Int) = 0L

    override fun getCount(): Int = items.size

}
