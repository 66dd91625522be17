package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * 雑誌付属記事キャッシュ取得リクエストクラス
 */
class UserGetCacheArticleRequest(
    /**
     * キャッシュのファイル名
     */
    val pageCache: String,

    /**
     * キャッシュオプションを示します。
     */
    val option: CacheOption,

    /**
     * コンテンツタイプを示します。
     */
    val content_type: String?,

    /**
     * 表示ページのインデックスを示します。
     */
    val page_no: Int,

    /**
     * 一覧の項目数を指定します。
     */
    val result_per_page: Int,

    /**
     * サイズを示します。
     */
    val page_size: String,

    /**
     * 種別を示します。
     */
    val article_species: String,

    /**
     * アクセストークン
     */
    val token: String,
): BaseRequest()
