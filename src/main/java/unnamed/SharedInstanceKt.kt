/*
 * Holds one KeyedItemHolder, built on first access and returned by getInstance.
 */
package unnamed

val sharedInstance: KeyedItemHolder by lazy { KeyedItemHolder() }

fun getInstance(): KeyedItemHolder = sharedInstance
