/*
 * Describes one book series as read from JSON: its publisher, a linked book and thumbnail, whether
 * it is completed, its issue count and a campaign flag.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.google.gson.annotations.SerializedName

/**
 * Gson binds each property to the JSON key in its annotation, so a property can be renamed without
 * changing parsing, but changing a key string stops that field being read.
 */
data class SeriesItem(
    @SerializedName("series_id")
    val seriesId: Int,        //	シリーズIDを指定します

    @SerializedName("series_name")
    val seriesName: String,        //	シリーズ名を指定します

    @SerializedName("user_id_publisher")
    val userIdPublisher: Int,        //	出版社のuser_idを示します

    @SerializedName("publisher_name")
    val publisherName: String,        //	出版社名を示します

    @SerializedName("book_thumbnail_path")
    val bookThumbnailPath: String,        //	シリーズに紐付くサムネイルのパスを示します

    @SerializedName("book_id")
    val bookId: Int,        //	シリーズに紐付く書籍IDを示します

    @SerializedName("is_completed")
    val isCompleted: Boolean,        //	シリーズが完結している場合は trueとなります

    @SerializedName("issue_count")
    val issueCount: Int,        //	シリーズに定義されている数を示します

    @SerializedName("is_shop_campaign")
    val isShopCampaign: Boolean//	シリーズが対象のシリーズに含まれるかを指定します。

)
