/*
 * Enumerates banner values, each carrying a string in data.
 */
package com.belroto.meb.dataaccess.webservice.store.model.banner

enum class BannerValueEnum(var data: String) {
    ALL("all"),
    FICTION("fiction"),
    CARTOON("cartoon"),
    NONFICTION("nonfiction"),
    MAGAZINE("magazine"),
    ETC("etc"),
    NIP_BOOK("naiinpann_book"),
    ROMANCE_FICTION("romance_fiction"),
    LITERATURE("literature"),
    CU_BOOK("cu_book"),
    /**
     * The last three entries carry numeric strings in data rather than lowercase words like the
     * entries above.
     */
    NOVEL_CATEGORY_GROUP_ID("13"),
    CARTOON_CATEGORY_GROUP_ID("15"),
    OTHER_CATEGORY_GROUP_ID("16")
}
