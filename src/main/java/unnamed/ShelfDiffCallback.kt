/*
 * Diff rules that DiffUtil uses to compare old and new shelf item lists. Book rows match by book
 * id. Single-instance rows such as tag lists, retry prompts and section headers match by type
 * alone. Items of different kinds never match.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.TapToRetryViewModel

class ShelfDiffCallback(
		private val oldItems: List<IBaseAdapterItemViewModel>,
		private val newItems: List<IBaseAdapterItemViewModel>
) : DiffUtil.Callback() {
	override fun getOldListSize(): Int {
		return oldItems.size
	}

	override fun getNewListSize(): Int {
		return newItems.size
	}

	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val oldItem = oldItems[oldItemPosition]
		val newItem = newItems[newItemPosition]
		// BookTitleProvider is tested before ShouldTagBookItemViewModel, so an item implementing
		// both is matched by this first test.
		if (oldItem is BookTitleProvider && newItem is BookTitleProvider) {
			return oldItem.bookId == newItem.bookId
		}

		if (oldItem is ShouldTagBookItemViewModel && newItem is ShouldTagBookItemViewModel) {
			return oldItem.bookId == newItem.bookId
		}

		if (oldItem is TagListViewModel && newItem is TagListViewModel) {
			return true
		}

		if (oldItem is TapToRetryViewModel && newItem is TapToRetryViewModel) {
			return true
		}

		if (oldItem is ShouldTagBookViewModel && newItem is ShouldTagBookViewModel) {
			return true
		}

		if (oldItem is MyAssignedTagSectionHeaderViewModel && newItem is MyAssignedTagSectionHeaderViewModel) {
			return true
		}
		return false
	}

	override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val oldItem = oldItems[oldItemPosition]
		val newItem = newItems[newItemPosition]
		if (oldItem is BookTitleProvider && newItem is BookTitleProvider) {
			// Sizes are compared first because containsAll alone ignores extra old books; for
			// example, old [a,b,c] and new [a,b] pass containsAll but differ in size.
			if (oldItem.books.size != newItem.books.size) {
				return false
			}

			return oldItem.books.containsAll(newItem.books)
		}

		// Book item rows with equal ids are never reported as changed, so the diff does not rebind
		// their contents.
		if (oldItem is ShouldTagBookItemViewModel && newItem is ShouldTagBookItemViewModel) {
			return true
		}

		if (oldItem is TagListViewModel && newItem is TagListViewModel) {
			return true
		}

		if (oldItem is TapToRetryViewModel && newItem is TapToRetryViewModel) {
			return true
		}

		if (oldItem is ShouldTagBookViewModel && newItem is ShouldTagBookViewModel) {
			return true
		}

		if (oldItem is MyAssignedTagSectionHeaderViewModel && newItem is MyAssignedTagSectionHeaderViewModel) {
			return true
		}
		return false
	}
}
