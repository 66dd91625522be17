package unnamed

/** Opening a book failed because the network was unavailable. */
object NetworkError : BaseModel()
