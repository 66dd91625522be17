package unnamed

/** Told when the user picks another store (bundle) in the store selection dialog. */
fun interface StoreChangeListener {
    fun onStoreChanged()
}
