package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.belroto.meb.readawrite.model.Article

/** Cache.userGetCacheArticle: one page of articles and the totals. */
class UserGetCacheArticleData(
    val count: Int?,
    val page_count: Int?,
    val article_list: List<Article>?
)
