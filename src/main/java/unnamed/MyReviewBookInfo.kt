/*
 * Pairs a list of books to review with overall review info, and compares two instances by the
 * values of both fields.
 */
package unnamed

class MyReviewBookInfo(var shouldReviewBookList: List<Book2>, var allReviewInfo: ReviewInfo) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyReviewBookInfo) return false

        if (shouldReviewBookList != other.shouldReviewBookList) return false
        if (allReviewInfo != other.allReviewInfo) return false

        return true
    }

    /**
     * Mixes the list hash and the info hash with multiplier 31, matching equals; both fields are
     * var, so changing one after insertion into a hashed collection changes the hash.
     */
    override fun hashCode(): Int {
        var result = shouldReviewBookList.hashCode()
        result = 31 * result + allReviewInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "MyReviewBookInfo(shouldReviewBookList=$shouldReviewBookList, allReviewInfo=$allReviewInfo)"
    }

}
