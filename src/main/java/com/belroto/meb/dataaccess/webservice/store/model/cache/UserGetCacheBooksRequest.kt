package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * キャッシュ取得(分類・シリーズ)リクエストクラス
 */
class UserGetCacheBooksRequest(
        /**
         * キャッシュのファイル名
         */
        val pageCache: String,

        /**
         * キャッシュオプションを示します。
         */
        val Option: CacheOption,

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
         * アクセストークン
         */
        val token: String,
) : BaseRequest()
