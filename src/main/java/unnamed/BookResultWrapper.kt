/*
 * Wraps each received PriceState in FailWhenGetFreeBook and forwards it to the callback.
 */
package unnamed

class BookResultWrapper(private val callback: (FailWhenGetFreeBook) -> Unit) :
    Function1<PriceState, Unit> {
    override fun invoke(bookPriceState: PriceState) {
        callback(FailWhenGetFreeBook(bookPriceState))
    }
}
