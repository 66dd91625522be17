package unnamed

import com.belroto.meb.dataaccess.webservice.tag.response.Tag

/**
 * A book of the user with the genre tags they assigned to it: its name, category, id and tags, and
 * its cover when the server gives one.
 */
data class BookTitleProvider(
    val title: String,
    /** The book's category id. */
    val comment: Int,
    val bookId: Int,
    val tags: List<Tag>,
    val imageUrl: String? = null,
)
