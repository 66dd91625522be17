/*
 * Combined response of followed authors, categories, publishers and series, plus the wish list,
 * which holds plain Int values rather than entry objects.
 */
package com.belroto.meb.dataaccess.webservice.store.model.follow

class GetWishAndFollowListResponseData(
        val follow_author_list: List<FollowAuthorData>,
        val follow_category_list: List<FollowCategoryData>,
        val follow_publisher_list: List<FollowPublisherData>,
        val follow_series_list: List<FollowSeriesData>,
        val wish_list: List<Int>
)
