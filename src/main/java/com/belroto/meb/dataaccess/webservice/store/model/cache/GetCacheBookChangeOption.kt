package com.belroto.meb.dataaccess.webservice.store.model.cache

/** change_to of a cache page request: the page after the sort keys sent. */
enum class GetCacheBookChangeOption(val data: String) {
    NEXT("next")
}
