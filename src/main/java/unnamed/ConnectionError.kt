package unnamed

/** Opening a book failed because the connection to the server broke off. */
object ConnectionError : BaseModel()
