package unnamed

/**
 * Builds one purchase row per book, keeping the list order.
 */
fun List<Book2>.mapToBuyAllSeriesItemViewModels(): List<BuyAllSeriesItemViewModel> {
    return map {
        BuyAllSeriesItemViewModel(
            bookId = it.bookId,
            price = it.buyingPrice,
            thumbnailUrl = StringResources.resolveImageUrl(it.thumbnailPath?.plus("small.gif")),
            isOwned = ServiceLocator.getMyBookManager()
                .isOwned(it.bookId),
            bookName = it.bookName
        )
    }
}
