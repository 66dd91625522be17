/*
 * Unwraps thumbnail path data into its list of book entries and passes that list to the handler.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookThumbnailPathBookData
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookThumbnailPathData

class ThumbnailListCallback(
    private val handler: Function1<List<GetBookThumbnailPathBookData>, kotlin.Unit>
) : Function1<GetBookThumbnailPathData, kotlin.Unit> {

    fun handleThumbnailData(thumbnailDataList: GetBookThumbnailPathData) {
        // A null books field becomes an empty list, so the handler always gets a non-null list.
        handler.invoke(
            thumbnailDataList.books ?: emptyList()
        )
    }

    override operator fun invoke(p1: GetBookThumbnailPathData): kotlin.Unit =
        handleThumbnailData(p1)
}
