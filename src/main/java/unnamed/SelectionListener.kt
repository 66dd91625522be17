package unnamed

/**
 * Interface for handling item selection changes.
 * Implement this to receive events when a CategoryListViewModel is selected or deselected.
 */
interface SelectionListener {
  /**
   * Called when an item is selected.
   *
   * @param item The CategoryListViewModel that was selected.
   */
  fun onItemSelected(item: CategoryListViewModel)

  /**
   * Called when an item is deselected.
   *
   * @param item The CategoryListViewModel that was deselected.
   */
  fun onItemDeselected(item: CategoryListViewModel)
}
