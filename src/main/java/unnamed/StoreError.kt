package unnamed

/** The wish and follow lists could not be fetched from the store. */
object StoreError : SealedBase()
