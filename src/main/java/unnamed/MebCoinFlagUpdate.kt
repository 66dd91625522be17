/*
 * Marks a user as having a MebCoin transaction when invoked with true, both on the User object and
 * in has_meb_coin_transaction.
 */
package unnamed

import android.content.ContentValues

class MebCoinFlagUpdate(private val user: User) : Function1<Boolean, Unit> {
    override fun invoke(hasTransaction: Boolean) {
        // A false argument does nothing, so this never clears the flag. The in-memory field is set
        // before the database write is handed off.
        if (hasTransaction) {
            user.hasMebCoinTransaction = true
            executeDbAsyncDefault {
                val values = ContentValues().apply {
                    put("has_meb_coin_transaction", 1)
                }
                it.update(
                    "users",
                    values,
                    "user_name=?",
                    arrayOf(user.username)
                )
            }
        }
    }
}
