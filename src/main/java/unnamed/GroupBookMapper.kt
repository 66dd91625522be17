/*
 * Converts one grouped-books response entry into a GroupBookModel, field by field.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.mapToBook
import com.belroto.meb.dataaccess.webservice.store.model.UserGetGroupedBooks

/**
 * A null book_list becomes an empty list. isCompleted is true only when is_completed is exactly 1,
 * so 0, 2 or any other value gives false.
 */
fun UserGetGroupedBooks.Data.mapToGroupBookModel(): GroupBookModel = GroupBookModel(

    bookList = book_list?.map { it.mapToBook() } ?: emptyList(),

    seriesId = series_id,

    seriesName = series_name,

    publisherId = user_id_publisher,

    publisherName = publisher_writer,

    issueCount = issue_count,

    coverBookId = cover_book_id,

    thumbnailEdition = thumbnail_edition,

    bookThumbnailPath = book_thumbnail_path,

    imageCoverPath = image_cover_path,

    isCompleted = is_completed == 1,

    seriesDescription = series_description

)
