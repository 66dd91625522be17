/*
 * Declares a list item that adds nothing to CategoryListViewModel.
 */
package unnamed

class BookDetailSubItem : CategoryListViewModel()
