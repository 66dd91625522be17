/*
 * Follow-list response that groups five separate lists: followed categories, publishers, authors,
 * category groups and series, each with its own entry type.
 */
package com.belroto.meb.dataaccess.webservice.store.model.follow

class GetFollowListData(
        val category_list: List<FollowCategoryData>,
        val publisher_list: List<FollowPublisherData>,
        val author_list: List<FollowAuthorData>,
        val category_group_list: List<FollowCategoryGroupData>,
        val series_list: List<FollowSeriesData>
)
