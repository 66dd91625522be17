@file:JvmName("UserGetCachePromotionDataKt")

package com.belroto.meb.dataaccess.webservice.store.model.cache

import java.util.Date
import unnamed.AppConfig
import unnamed.PromotionBook
import unnamed.PromotionBookBenefit
import unnamed.StoreItem
import unnamed.defaultBoolean
import unnamed.defaultDouble
import unnamed.defaultInt
import unnamed.defaultString
import unnamed.mapToBook

/**
 * Every record gets the same date, which becomes serverDateTime on each book that has an item to
 * buy.
 */
fun List<PromotionData>.mapToPromotionBooks(date: Date?): List<PromotionBook> =
    map { it.mapToPromotionBook(date) }

/**
 * With the default null date, serverDateTime is set to null. Only the first entry of
 * promotion_item_to_buy_list is ever used, both for the constructor id and for the copied book
 * fields.
 */
fun PromotionData.mapToPromotionBook(
    date: Date? = null
): PromotionBook =
    PromotionBook(
        promotion_item_to_buy_list?.getOrNull(0)?.item_id_to_buy ?: 0,
        promotion_id.defaultInt(),
        promotion_name.defaultString(),
        promotion_level.defaultInt(),
        app_id.defaultString(),
        sale_platform.defaultString()
    ).also {
        // This is the same first element that supplied the constructor's id, read again so the
        // early return below can test it.
        val itemToBuy = promotion_item_to_buy_list?.getOrNull(0)
        it.setOnSale(deleted.defaultBoolean())
        it.setSelected(expired.defaultBoolean())
        it.setShareable(started.defaultBoolean())
        it.startDate = promotion_start_date
        it.endDate = promotion_end_date
        it.setStartTime(promotion_start_datetime)
        it.setEndTime(promotion_end_datetime)
        // With no item to buy, the whole also block stops here. Tags, book details, benefits,
        // package ids and quota fields are then left as the constructor set them.
        if (itemToBuy == null) return@also
        // mapToStoreItem is called twice, so tags holds a StoreItem separate from the one
        // converted into a book below.
        it.tags = arrayListOf(itemToBuy.mapToStoreItem())
        itemToBuy.mapToStoreItem().mapToBook().let { item ->
            it.bookId = item.bookId
            it.publisherName = item.publisherName
            it.publisherId = item.publisherId
            it.categoryName = item.categoryName
            it.categoryId = item.categoryId
            it.author = item.author
            it.priceCover = item.priceCover
            it.priceBaht = item.priceBaht
            it.priceDollar = item.priceDollar
            it.rating = item.rating
            it.fileType = item.fileType
            it.isHasStruct = item.isHasStruct
            it.thumbnailPath = item.thumbnailPath
            it.hasSubsPackage = item.hasSubsPackage
            it.subsId = item.subsId
            it.ratingCount = item.ratingCount
            it.subsName = item.subsName
            it.subsPackageArray = item.subsPackageArray
            it.isHallMovie = item.isHallMovie
            it.isHallAward = item.isHallAward
            it.isHallBestSeller = item.isHallBestSeller
            it.thumbnailEdition = item.thumbnailEdition
            // serverDateTime comes from the caller's date argument, not from the item.
            it.serverDateTime = date
            it.bookEdition = item.bookEdition
            it.bookName = item.bookName
            it.itemId = item.itemId
            it.buyAsSubscription = item.buyAsSubscription
            // This value is replaced below when a type 4 benefit is present.
            it.theOneRedeemPrice = item.theOneRedeemPrice
            it.theOnePointCover = item.theOnePointCover
        }
        // This is null when the raw benefit list is null, and the flag loop below then does
        // nothing.
        it.books = promotion_benefit_list?.mapToPromotionBenefitArrayList()
        // Benefit types: 1 = discounted price, 2 = free item, 3 = unlock reward, 4 = point price, 5 = limited date
        it.books?.forEach { textBook ->
            when (textBook.promotionBenefitType) {
                // Several benefits can each set a different flag, and no flag is ever cleared, so
                // order only matters for repeated type 4 entries.
                1 -> {
                    it.setDiscounted(true)
                }
                4 -> {
                    it.setPromoted(true)
                    // With several type 4 benefits, the last one's promotionPoint wins,
                    // overwriting the price copied from the item above.
                    it.theOneRedeemPrice = textBook.promotionPoint
                }
                3 -> {
                    it.setRefundable(true)
                }
                2 -> {
                    it.setFreeLimited(true)
                }
                5 -> {
                    it.setVisible(true)
                }
                else -> {}
            }
        }

        // For example, "12,34,x" gives [12, 34, 0], while "12, 34" gives [12, 0] because
        // toIntOrNull rejects the leading space.
        if (!package_book_id.isNullOrBlank()) {
            val packageList = package_book_id.split(",")
            it.packageBookIdList = packageList.map { book -> book.toIntOrNull() ?: 0 }
        }
        it.quotaMaxOrderSuccess = quota_max_order_success.defaultInt()
        it.quotaUsedOrderSuccess = quota_used_order_success.defaultInt()
    }




/**
 * Fills a StoreItem from one item-to-buy record. Source fields are paired with target properties
 * of different names, so a change here alters what mapToPromotionBook copies after mapToBook.
 */
fun PromotionItemToBuyData.mapToStoreItem(): StoreItem =
    StoreItem(
        item_id_to_buy.defaultInt(),
        item_type_to_buy.defaultString(),
    ).also {
        it.author = item_publisher.defaultString()
        // category_id is a string, so a non-numeric value such as "abc" parses to null and falls
        // to defaultInt.
        it.quantity = category_id?.toIntOrNull().defaultInt()
        it.imageUrl = category_name.defaultString()
        it.title = item_name.defaultString()
        it.description = item_author.defaultString()
        // Prices arrive as strings: "12.50" becomes 12.5, and anything unparsable falls to
        // defaultDouble.
        it.price = item_cover_price?.toDoubleOrNull().defaultDouble()
        it.salePrice = item_baht_price?.toDoubleOrNull().defaultDouble()
        it.listPrice = item_dollar_price?.toDoubleOrNull().defaultDouble()
        it.setVersion(subs_issue_num.defaultInt())
        it.bundlePrice = item_ratings.defaultDouble()
        it.priceLabel = file_type ?: ""
        it.available = has_struct.defaultBoolean()
        it.setTrial(not_sell_in_apple.defaultBoolean())
        it.sortOrder = user_id_publisher.defaultInt()
        it.subtitle = book_thumbnail_path.defaultString()
        it.downloaded = has_subs_package.defaultBoolean()
        it.rank = subs_id.defaultInt()
        it.sales = rating_count.defaultInt()
        it.publisher = subs_name.defaultString()
        it.position = cover_book_id.defaultInt()
        // The four code fields are set only when AppConfig.appCode equals "NIP"; otherwise they
        // keep StoreItem's defaults.
        if ("NIP" == AppConfig.appCode) {
            it.setNote(article_code.defaultString())
            it.setTag(category_code.defaultString())
            it.setSlug(publisher_code.defaultString())
            it.setSource(author_code.defaultString())
        }
        it.setHallMovie(hall_movie.defaultBoolean())
        it.newRelease = hall_award.defaultBoolean()
        it.popular = hall_bestseller.defaultBoolean()
        it.seriesCount = thumbnail_edition.defaultInt()
        // Only this mapper sets subscriptionPrice and hasDiscount; the free-item copy built for
        // type 2 benefits does not set them.
        it.subscriptionPrice = item_t1c_price?.toDoubleOrNull().defaultDouble()
        it.hasDiscount = is_shop_campaign.defaultBoolean()
    }

/**
 * Builds one PromotionBookBenefit per known type and sets only the fields that type uses, so the
 * rest keep the constructor's defaults. Records with a type outside 1 to 5, such as 6, become null
 * and are dropped by mapNotNull, so the result can be shorter than the input.
 */
fun List<PromotionItemBenefitData>.mapToPromotionBenefitArrayList(): List<PromotionBookBenefit> {
    // Benefit types: 1 = discounted price, 2 = free item, 3 = unlock reward, 4 = point price, 5 = limited date
    return mapNotNull {
        when (it.promotion_benefit_type.defaultInt()) {
            5 -> {
                PromotionBookBenefit(
                    promotionBenefitType = it.promotion_benefit_type.defaultInt(),
                    limitDate = it.limit_date,

                )
            }
            1 -> {
                PromotionBookBenefit(
                    promotionBenefitType = it.promotion_benefit_type.defaultInt(),
                    promotionPriceBaht = it.promotion_price_baht.defaultDouble(),
                    promotionPriceDollar = it.promotion_price_dollar.defaultDouble(),
                    originalPriceBaht = it.original_price_baht.defaultDouble(),
                    originalPriceDollar = it.original_price_dollar.defaultDouble(),


                )
            }

            4 -> {
                PromotionBookBenefit(
                    promotionBenefitType = it.promotion_benefit_type.defaultInt(),
                    promotionPoint = it.promotion_price_t1c.defaultDouble(),
                    originalPoint = it.original_price_t1c.defaultDouble()
                )
            }
            3 -> {
                PromotionBookBenefit(
                    promotionBenefitType = it.promotion_benefit_type.defaultInt(),
                    rewardTypeToGetFree = it.reward_type_to_get_free.defaultString(),
                    rewardAmountToGetFree = it.reward_amount_to_get_free.defaultInt(),
                    rewardUnitToGetFree = it.reward_unit_to_get_free.defaultString(),
                    stampExpireDate = it.stamp_expire_date
                )
            }

            // The free item repeats the mapToStoreItem pairing using the benefit record's own
            // fields, adds visible from enable, and is then converted with mapToBook.
            2 -> {
                PromotionBookBenefit(
                    promotionBenefitType = it.promotion_benefit_type.defaultInt(),
                    itemToGetFree = StoreItem(it.item_id_to_get_free.defaultInt(),
                        it.item_type_to_get_free.defaultString()).also { item ->
                        item.bundlePrice = it.item_ratings.defaultDouble()
                        item.author = it.item_publisher.defaultString()
                        item.quantity = it.category_id?.toIntOrNull().defaultInt()
                        item.imageUrl = it.category_name.defaultString()
                        item.title = it.item_name.defaultString()
                        item.description = it.item_author.defaultString()
                        item.price = it.item_cover_price?.toDoubleOrNull().defaultDouble()
                        item.salePrice = it.item_baht_price?.toDoubleOrNull().defaultDouble()
                        item.listPrice = it.item_dollar_price?.toDoubleOrNull().defaultDouble()
                        item.setVersion(it.subs_issue_num.defaultInt())
                        item.priceLabel = it.file_type.defaultString()
                        item.available = it.has_struct.defaultBoolean()
                        item.setTrial(it.not_sell_in_apple.defaultBoolean())
                        item.sortOrder = it.user_id_publisher.defaultInt()
                        item.subtitle = it.book_thumbnail_path.defaultString()
                        item.downloaded = it.has_subs_package.defaultBoolean()
                        item.rank = it.subs_id.defaultInt()
                        item.sales = it.rating_count.defaultInt()
                        item.publisher = it.subs_name.defaultString()
                        item.position = it.cover_book_id.defaultInt()

                        // This is the same "NIP" gate as in mapToStoreItem.
                        if ("NIP" == AppConfig.appCode) {
                            item.setNote(it.article_code.defaultString())
                            item.setTag(it.category_code.defaultString())
                            item.setSlug(it.publisher_code.defaultString())
                            item.setSource(it.author_code.defaultString())
                        }
                        item.setHallMovie(it.hall_movie.defaultBoolean())
                        item.newRelease = it.hall_award.defaultBoolean()
                        item.popular = it.hall_bestseller.defaultBoolean()
                        item.seriesCount = it.thumbnail_edition.defaultInt()
                        // visible is set only on this path; the item-to-buy mapper never assigns
                        // it.
                        item.visible = it.enable.defaultBoolean()
                    }.mapToBook()
                    )
            }
            else -> null
        }

    }.toList()
}
