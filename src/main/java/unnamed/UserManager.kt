package unnamed

/** The user service under the name the reader and shelf screens use. */
typealias UserManager = ReaderUserService
