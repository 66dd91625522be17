package com.belroto.meb.view.eink

/** The shelf list an e-ink page key is meant for; each paged list names its own. */
enum class ContentType {
    SHELF,
    MY_CLOUD,
    DOWNLOAD_LIST,
    COLLECTION
}
