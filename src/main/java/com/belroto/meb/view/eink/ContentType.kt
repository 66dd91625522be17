package com.belroto.meb.view.eink

/** Which e-ink paged list a page key is meant for: the shelf, the download list, the cloud or a collection. */
enum class ContentType {
    SHELF,
    DOWNLOAD_LIST,
    MY_CLOUD,
    COLLECTION
}
