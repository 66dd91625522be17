/*
 * Carries the parameters for a paged read of cached book lists, keyed by cache file name and moved
 * through by target page and sort keys.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * Only the sort keys, category list, offset and version have defaults, so callers must pass the
 * other seven, including content_type even when it is null.
 */
data class UserGetCacheBooks2Request(
    val page_cache: String,        //	読み込んだ際のキャッシュに使用したファイル名を指定します。
    val option: CacheOption,        //	各リクエストで使用したオプションに従ってください。
    val content_type: String?,        //	コンテンツのタイプを指定します
    val result_per_page :Int ,       //	一覧の項目数を指定します
    val token : String,
    val change_to : String,
    val first_sort_key : String = "",
    val last_sort_key: String = "",
    val target_page_no   : Int,        //	表示するページ番号
    val show_cat_id_list : List<String> = listOf(),        //		表示するカテゴリIDのリスト
    val offset : Int? = null,//	一覧取得のオフセット値を指定します
    val version: String? = null,
    ):BaseRequest()
