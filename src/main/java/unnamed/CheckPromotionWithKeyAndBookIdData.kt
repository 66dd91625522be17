/*
 * Pairs one book key with a list of book ids as a single value.
 */
package unnamed

data class CheckPromotionWithKeyAndBookIdData(val key: BookKey, val bookIdList: List<Int>)
