package unnamed

/** Told which row of a list pop-up was clicked: the row's tag, its position in the list. */
interface RowClickListener {
    fun onRowClick(selectedTag: Int)
}
