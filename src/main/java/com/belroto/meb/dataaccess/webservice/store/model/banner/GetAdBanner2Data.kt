/*
 * Holds five banner groups (normal, large, mini, mini2 and text), each a BannerData list beside
 * its own Int count field; all properties are mutable vars.
 */
package com.belroto.meb.dataaccess.webservice.store.model.banner

data class GetAdBanner2Data (

    var count: Int,
    var banner_normal: List<BannerData>,
    var count_large: Int,
    var banner_large: List<BannerData>,
    var count_mini: Int,
    var banner_mini: List<BannerData>,
    var count_mini2: Int,
    var banner_mini2: List<BannerData>,
    var count_text: Int,
    var banner_text: List<BannerData>
)
