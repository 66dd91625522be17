/*
 * Builds a Book2 from a StoreItem, passing position to the constructor and copying one field at a
 * time. The source and target property names often differ, so follow each assignment rather than
 * the names.
 */
package unnamed

fun StoreItem.mapToBook(): Book2 {
    return Book2(position).apply {
        publisherName = this@mapToBook.author
        publisherId = this@mapToBook.sortOrder
        categoryName = this@mapToBook.imageUrl
        categoryId = this@mapToBook.quantity
        author = this@mapToBook.description
        priceCover = this@mapToBook.price
        priceBaht = this@mapToBook.salePrice
        priceDollar = this@mapToBook.listPrice
        rating = this@mapToBook.bundlePrice
        fileType = this@mapToBook.priceLabel
        isHasStruct = this@mapToBook.available
        thumbnailPath = this@mapToBook.subtitle
        hasSubsPackage = this@mapToBook.downloaded
        subsId = this@mapToBook.rank
        ratingCount = this@mapToBook.sales
        subsName = this@mapToBook.publisher
        subsPackageArray = this@mapToBook.subItems
        isHallMovie = this@mapToBook.featured
        isHallAward = this@mapToBook.newRelease
        isHallBestSeller = this@mapToBook.popular
        thumbnailEdition = this@mapToBook.seriesCount
        serverDateTime = this@mapToBook.releaseDate
        bookEdition = this@mapToBook.viewCount
        bookName = this@mapToBook.title
        itemId = this@mapToBook.itemId
        // Example: category 5 with itemType 5 gives true, and itemId is then also set as the
        // subscription package id. If the two differ, setSubsPackageId is not called and Book2
        // keeps whatever it already holds.
        buyAsSubscription = this@mapToBook.category == this@mapToBook.itemType
        if (buyAsSubscription) {
            setSubsPackageId(this@mapToBook.itemId)
        }
        theOneRedeemPrice = this@mapToBook.subscriptionPrice
        theOnePointCover = this@mapToBook.basePrice
        enable = this@mapToBook.visible
        isShopCampaign = this@mapToBook.hasDiscount
    }
}
