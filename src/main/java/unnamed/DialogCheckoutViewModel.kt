/*
 * Holds the inputs of a checkout dialog, plus a title read from string resources when the object
 * is built. equals, hashCode and toString cover the six constructor values but leave out title.
 * Two instances with different titles therefore compare equal.
 */
package unnamed

import com.belroto.meb.R

class DialogCheckoutViewModel(
    val bookList: List<Book2>,
    val isAlreadyInCart: Boolean,
    val isMebCoinEnable: Boolean,
    val confirmPackage: Boolean,
    val seriesName: String?,
    val isShowContinueShoppingButton: Boolean?,
) {
    /**
     * Mutable, and outside equality and hashing, so reassigning it never changes equals or
     * hashCode.
     */
    var title: String = StringResources.getString(R.string.checkout_title)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogCheckoutViewModel) return false

        // List equality compares the elements in order, so separate list instances with equal
        // books in the same order match.
        if (bookList != other.bookList) return false
        if (isAlreadyInCart != other.isAlreadyInCart) return false
        if (isMebCoinEnable != other.isMebCoinEnable) return false
        if (confirmPackage != other.confirmPackage) return false
        if (seriesName != other.seriesName) return false
        if (isShowContinueShoppingButton != other.isShowContinueShoppingButton) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, where true counts 1 and false
        // or null counts 0. For an empty bookList (hash 1) with all flags false and both nullables
        // null, the result is 31^5 = 28629151.
        var result = bookList.hashCode()
        result = 31 * result + (if (isAlreadyInCart) 1 else 0)
        result = 31 * result + (if (isMebCoinEnable) 1 else 0)
        result = 31 * result + (if (confirmPackage) 1 else 0)
        result = 31 * result + (seriesName?.hashCode() ?: 0)
        result = 31 * result + (isShowContinueShoppingButton?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DialogCheckoutViewModel(" +
                "bookList=$bookList, " +
                "isAlreadyInCart=$isAlreadyInCart, " +
                "isMebCoinEnable=$isMebCoinEnable, " +
                "confirmPackage=$confirmPackage, " +
                "seriesName=$seriesName, " +
                "isShowContinueShoppingButton=$isShowContinueShoppingButton" +
                ")"
    }

}
