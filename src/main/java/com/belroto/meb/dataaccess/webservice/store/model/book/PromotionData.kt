/*
 * Converts a promotion item into a Book2 by copying each field through a setter, so numeric and
 * flag fields get a fallback instead of null.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

import unnamed.Book2

fun PromotionItemData.mapToBook(): Book2 {
    // -1 marks an absent id or price: a null item_cover_price, for example, gives a cover price of
    // -1.0, which is not a real amount.
    val defaultFallbackInt = -1
    val defaultFallbackDouble = -1.0

    // item_id is used here and again in setItemId, so both get the same value, or -1 when it is
    // null.
    val book2 = Book2(item_id ?: defaultFallbackInt)
    book2.setPublisherName(item_publisher)
    book2.setPublisherId(user_id_publisher ?: defaultFallbackInt)
    book2.setCategoryName(category_name)
    book2.setCategoryId(category_id ?: defaultFallbackInt)
    book2.setAuthor(item_author)
    book2.setPriceCover(item_cover_price ?: defaultFallbackDouble)
    book2.setPriceBaht(item_baht_price ?: defaultFallbackDouble)
    book2.setPriceDollar(item_dollar_price ?: defaultFallbackDouble)
    // Rating, rating count and thumbnail edition fall back to 0 rather than -1, and null flags
    // fall back to false.
    book2.setRating(item_ratings ?: 0.0)
    book2.setFileType(file_type)
    book2.setHasStruct(has_struct ?: false)
    book2.setThumbnailPath(book_thumbnail_path)
    book2.setHasSubsPackage(has_subs_package ?: false)
    book2.setSubsId(subs_id ?: -1)
    book2.setRatingCount(rating_count ?: 0)
    book2.setSubsName(subs_name)
    book2.setHallMovie(hall_movie ?: false)
    book2.setHallAward(hall_award ?: false)
    book2.setHallBestSeller(hall_bestseller ?: false)
    book2.setThumbnailEdition(thumbnail_edition ?: 0)
    book2.setBookName(item_name)
    book2.setItemId(item_id ?: defaultFallbackInt)
    book2.setTheOneRedeemPrice(item_t1c_price ?: defaultFallbackDouble)

    return book2
}
