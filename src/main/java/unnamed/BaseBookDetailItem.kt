/*
 * Base for book detail list items; it takes the fragment's initial data but does not keep it.
 */
package unnamed

import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

abstract class BaseBookDetailItem (
    bookDetailInitialData : BookDetailFragmentData
) : IBaseAdapterItemWithDiffCallback
