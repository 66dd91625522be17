package com.belroto.meb.view.eink

/** The paged lists of the e-ink screens, so a page key event turns only the list that is shown. */
enum class ContentType {
    SHELF,
    COLLECTION,
    DOWNLOAD_LIST,
    MY_CLOUD
}
