package unnamed

/** One choice of a list dialog or pop-up menu, known by its title. */
data class ListDialogItemViewModel(val title: String)
