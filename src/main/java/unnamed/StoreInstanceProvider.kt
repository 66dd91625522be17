package unnamed

/** Hands the store tabs the store's data source they read books and caches from. */
object StoreInstanceProvider {
    @JvmStatic
    fun getInstance(): StoreDataSource = ServiceLocator.storeDataSource
}
