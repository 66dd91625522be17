/*
 * Book menu actions, each with a requireInternet flag; only header, move-to-cloud and both delete
 * actions set it false.
 */
package unnamed

enum class BookMenuAction(val requireInternet: Boolean) {
    HEADER(false),
    BOOK_DETAIL(true),
    MOVE_TO_CLOUD(false),
    ADD_TO_WISH_LIST(true),
    DELETE(false),
    DELETE_LOCAL_FILE(false),
    RE_DOWNLOAD(true),
    RE_DOWNLOAD_THUMBNAIL(true),
    RE_DOWNLOAD_ALTER(true),
    SHARE(true),
    REVIEW(true),
    MORE_FROM_AUTHOR(true),
    MORE_FROM_SERIES(true)
}
