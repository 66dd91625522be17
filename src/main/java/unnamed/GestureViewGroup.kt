/*
 * Contract for views that build a gesture detector for a ReaderView.
 */
package unnamed

import android.view.GestureDetector
import com.belroto.meb.reader.pdf.view.ReaderView

interface GestureViewGroup {
    fun createGestureDetector(r : ReaderView): GestureDetector
}
