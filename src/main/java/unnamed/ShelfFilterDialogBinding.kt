package unnamed

/** The binding of the shelf filter dialog's layout (shelf_filter_dialog_layout), a recycler container. */
typealias ShelfFilterDialogBinding = RecyclerContainerBinding
