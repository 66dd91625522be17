/*
 * Singleton PriceState with no fields, one shared instance for every use.
 */
package unnamed

object NoneItem : PriceState()
