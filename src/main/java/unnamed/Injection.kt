package unnamed

/**
 * Hands the store pages their data sources: the app-wide store data source, and the series
 * filter that the two filtered store categories send with their series page requests.
 */
object Injection {
    fun provideStoreRepository(): StoreDataSource = ServiceLocator.getStoreDataSource()

    fun provideSeriesFilter(): SeriesFilter = SeriesFilter
}

/**
 * Series ids to filter the primary and the secondary category's series pages by; empty until the
 * store sets them.
 */
object SeriesFilter {
    var primaryIds: List<Int> = emptyList()
    var secondaryIds: List<Int> = emptyList()
}
