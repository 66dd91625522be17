package unnamed

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import android.view.View

/** A page row of the EPUB reader: the line spacing its text is set in (0 keeps the layout's). */
class SpanViewModel {
    @JvmField
    val textSize = ObservableInt(0)
}

/** The gap above the first page and below the last: its message ("pull up to change the chapter") and whether it shows. */
class GapViewModel {
    @JvmField
    val visibility = ObservableInt(View.GONE)

    @JvmField
    val message = ObservableField<String>("")
}
