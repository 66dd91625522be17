package com.belroto.meb.readawrite.model

import unnamed.Book2
import java.text.DecimalFormat

/** A store article shown in a book cell: a Book2 with the article id marker and its own fields. */
class Article(
    val article_guid: String?,
    val article_name: String?,
    val author_name: String?,
    val article_thumbnail_path: String?,
    val thumbnail_edition: Int,
    val unpromoted_cover_image: Int,
    val rating_count: Int,
    val rating_total: Int,
    val chapter_count: Int,
    val view_count: Int
) : Book2(ARTICLE_ID) {

    fun getArticleChapterCountWithLabel(): String = "$chapter_count Chapters"

    /** The view count with thousands separators, e.g. 12,345. */
    fun getViewCountAsStringWithPointFormat(): String = DecimalFormat("#,###").format(view_count)
}
