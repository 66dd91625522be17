package unnamed

import android.view.GestureDetector
import com.belroto.meb.reader.pdf.view.ReaderView

/** A page that handles its own gestures (a double tap) while it is shown in a [ReaderView]. */
interface ReaderGestureFactory {
    fun getGestureDetector(readerView: ReaderView): GestureDetector
}
