package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result

/** Moves books between the shelf, the unfiled list, the cloud and the collections. */
interface BookMoveAction {
    fun move(
        bookList: List<Book2>,
        from: MoveDestination,
        to: MoveDestination,
        onBookMoved: (Result<String, List<Book2>>) -> Unit,
    )
}
