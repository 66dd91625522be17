/*
 * Holds the parsed body of a cache reply. Gson SerializedName annotations map its snake-case JSON
 * keys onto camel-case properties. Several CacheBookList lists arrive side by side with category,
 * subcategory-group and campaign data.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache.response

import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CacheBookList
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CampaignPromotionData
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId
import com.google.gson.annotations.SerializedName

/**
 * Nullable types mark fields the reply may leave out. showCategoryIdList holds Ints, although the
 * request sends its category ids as strings.
 */
data class UserGetMultipleCacheResponseData(

	@field:SerializedName("personalize_version")
	val personalizeVersion: Int?,

	@field:SerializedName("show_cat_id_list")
	val showCategoryIdList: List<Int>?,

	@field:SerializedName("book_cache_list")
	val bookCacheList: List<CacheBookList>,

	@field:SerializedName("promotion_cache_list")
	val promotionCacheList: List<CacheBookList>,

	@field:SerializedName("cache_list")
	val cacheList: List<CacheBookList>?,

	@field:SerializedName("subcategory_group_id_list")
	val subcategoryGroupIdList: List<SubCategoryGroupId>?,

	@field:SerializedName("campaign_promotion_data")
	val campaignPromotionData: CampaignPromotionData?,

	@field:SerializedName("is_default")
	val isDefault: Int
)
