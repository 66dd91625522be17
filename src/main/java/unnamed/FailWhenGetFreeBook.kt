/*
 * Screen event that carries a PriceState under the name fail.
 */
package unnamed

data class FailWhenGetFreeBook(val fail: PriceState) : ScreenEvent()
