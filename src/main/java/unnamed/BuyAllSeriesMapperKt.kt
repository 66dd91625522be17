/*
 * Maps each Book2, in order, to a buy-all-series row. It appends small.gif to a non-null thumbnail
 * path and checks ownership separately for each book.
 */
package unnamed

fun List<Book2>.mapToBuyAllSeriesItemViewModels(): List<BuyAllSeriesItemViewModel> {
    return map {
        BuyAllSeriesItemViewModel(
            seriesId = it.bookId,
            price = it.buyingPrice,
            imageUrl = StringResources.resolveImageUrl(it.thumbnailPath?.plus("small.gif")),
            owned = ServiceLocator.getMyBookManager()
                .isOwned(it.bookId),
            title = it.bookName
        )
    }
}
