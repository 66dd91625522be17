/*
 * Carries the token, category IDs, cache file name, page size and gender for a feature-category
 * cache request.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * No defaults, so every field must be supplied.
 */
class UserGetCacheFeatureCategoryRequest (

    val token : String,//	キャッシュファイルを読み込むのに必要なトークンを指定します
    val category_id_list : List<String>,//	表示するカテゴリIDのリスト
    val page_cache: String,//	拡張子を抜いたファイル名を指定します
    val result_per_page: Int,//	1ページあたりの表示件数を設定します
    val gender: String,
    ):BaseRequest()
