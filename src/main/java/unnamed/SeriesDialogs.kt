package unnamed

import androidx.fragment.app.FragmentManager

/** The series page's dialogs. */
object SeriesDialogs {
    /**
     * Lets the user pick books of the series to get: onDone gets the books added to the shelf
     * (free ones) and the books to pay for, either null when there are none.
     */
    fun showBookSelection(
        fragmentManager: FragmentManager,
        seriesName: String,
        bookInSeries: List<Book2>,
        onDone: (addedBooks: List<Book2>?, booksToBuy: List<Book2>?) -> Unit
    ) {
        BookSeriesDialog().apply {
            this.seriesName = seriesName
            books = bookInSeries
            this.onDone = onDone
        }.show(fragmentManager, "BookSeriesDialog")
    }
}
