package com.belroto.meb.dataaccess.webservice.store.model.banner

/** The store page whose banners getAdBanner2 asks for (app_page). */
enum class AppPageEnum(val data: String) {
    CATEGORY_GROUP("category_group")
}
