/*
 * Pairs an AppPageEnum with a BannerValueEnum.
 */
package com.belroto.meb.dataaccess.webservice.store.model.banner

data class BannerInitialData(
    val appPageEnum: AppPageEnum,
    val value: BannerValueEnum
)
