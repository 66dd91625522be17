/*
 * Converts one search hit into a Book2 by copying its fields one at a time. Each null is replaced
 * with a fallback: -1 for ids and prices, 0 for rating, counts and thumbnail edition, and false
 * for flags.
 */
@file:JvmName("UserSearchItemAPIDataKt")

package com.belroto.meb.dataaccess.webservice.store.model

import unnamed.Book2

fun UserSearchItemAPIData.SearchItemData.mapToBook(promotionCode: String? = null) : Book2 {
    // A null item_id becomes -1 both here and in setItemId below.
    var mBook = Book2(item_id ?: -1)
    mBook.setPublisherName(item_publisher)
    mBook.setPublisherId(user_id_publisher ?: -1)
    mBook.setCategoryName(category_name)
    mBook.setCategoryId(category_id ?: -1)
    mBook.setAuthor(item_author)
    mBook.setPriceCover(item_cover_price ?: -1.0)
    mBook.setPriceBaht(item_baht_price ?: -1.0)
    mBook.setPriceDollar(item_dollar_price ?: -1.0)
    mBook.setRating(item_ratings ?: 0.0)
    mBook.setFileType(file_type)
    mBook.setHasStruct(has_struct ?: false)
    mBook.setThumbnailPath(book_thumbnail_path)
    mBook.setHasSubsPackage(has_subs_package ?: false)
    mBook.setSubsId(subs_id ?: -1)
    mBook.setRatingCount(rating_count ?: 0)
    mBook.setSubsName(subs_name)
    mBook.setHallMovie(hall_movie ?: false)
    mBook.setHallAward(hall_award ?: false)
    mBook.setHallBestSeller(hall_bestseller ?: false)
    mBook.setThumbnailEdition(thumbnail_edition ?: 0)
    mBook.setBookName(item_name)
    mBook.setItemId(item_id ?: -1)
    // Like the other prices, a missing t1c price becomes -1.0, so it stays distinct from a real
    // price of 0.0.
    mBook.setTheOneRedeemPrice(item_t1c_price ?: -1.0)
    // The setter is called only when a promotion code is passed. With the default null, Book2
    // keeps what it held after construction.
    promotionCode?.let(mBook::setPromo_code)
    return mBook
}
