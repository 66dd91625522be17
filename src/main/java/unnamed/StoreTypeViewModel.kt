/*
 * Immutable wrapper around one StoreTabType, set at construction.
 */
package unnamed

class StoreTypeViewModel(val storeType: StoreTabType)
