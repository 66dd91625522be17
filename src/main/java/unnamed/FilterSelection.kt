package unnamed

/** The filter picked for the shelf: its kind, the label shown for it and, for a category, the category. */
class FilterSelection(val type: ShelfFilterType, val label: String, val value: Any? = null) {
    val filterMode: FilterMode
        get() = type.filterMode
    val mode: FilterMode
        get() = filterMode
}
