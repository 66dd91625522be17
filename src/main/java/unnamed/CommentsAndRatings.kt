/*
 * Carries adapter items as two lists, comments and rating-only entries, held together.
 */
package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class CommentsAndRatings(
    val comments: List<IBaseAdapterItemWithDiffCallback>,
    val ratingOnly: List<IBaseAdapterItemWithDiffCallback>
)
