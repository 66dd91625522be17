/*
 * Looks up a popup row's text, selection dot and divider once; any missing id throws immediately.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belroto.meb.R

class PopupItemViewHolder(view: View) {
        val popupText: TextView = view.findViewById<TextView>(R.id.popup_text)!!
        val selectedDot: ImageView = view.findViewById<ImageView>(R.id.selected_dot)!!
        val popupDivider: View = view.findViewById<View>(R.id.popup_divider)!!
    }
