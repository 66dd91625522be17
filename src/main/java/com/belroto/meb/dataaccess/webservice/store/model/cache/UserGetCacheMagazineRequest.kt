package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * 雑誌一覧リクエストクラス
 */
class UserGetCacheMagazineRequest(
        /**
         * ソート種別名を示します。
         */
        val condition: String,
        /**
         * 表示ページ番号
         */
        val page_no: Int,
        /**
         * 1ページあたりの表示件数
         */
        val result_per_page: Int,
        /**
         * アクセストークン
         */
        val token: String,

): BaseRequest()
