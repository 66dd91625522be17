/*
 * Turns cart books into CartRowItem rows, one per book and in the same order. Each row gets bundle
 * membership from the other books' package lists, checked and selected flags from the id lists,
 * publisher stamp data, a similar-book note and any condition discount price.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.conditionDiscount.model.ConditionDiscountListData
import com.belroto.meb.dataaccess.webservice.mybook.model.SimilarBookListData
import com.belroto.meb.dataaccess.webservice.privilege.model.UserCheckStampBenefitAmountByBookIdList

fun List<Book2>.mapToMyCartAdapterItem(
    similarBookIdList: List<Int>,
    similarBookList: List<SimilarBookListData>,
    conditionDiscountHashMap: Map<Int, ConditionDiscountListData>,
    promotionEndBookIdList: List<Int>,
    eventBookPublisherListData: List<UserCheckStampBenefitAmountByBookIdList.StampByBook>?
): List<CartRowItem> {
    return this.map { bookModel ->

        var isPackage = false
        var packageBook: Book2? = null
        // If several books list this one in their package ids, the last one scanned becomes
        // otherBook.
        this.forEach { book ->
            if (book.packageBookIdList.contains(bookModel.bookId)) {
                isPackage = true
                packageBook = book
            }
        }

        CartRowItem(
            book = bookModel,
            showBundleNote = isPackage,
            otherBook = packageBook
        ).also {
            val bookId = it.book.bookId

            it.apply {
                // Checked follows membership in similarBookIdList, and selected follows membership
                // in promotionEndBookIdList.
                isChecked.set(bookId in similarBookIdList)
                isSelected.set(bookId in promotionEndBookIdList)
            }

            try {
                if (!eventBookPublisherListData.isNullOrEmpty()) {
                    // Stamp ids are strings, so the Int id is converted to a string to compare.
                    // When nothing matches, first throws, and the catch below logs the error and
                    // leaves the stamp fields unchanged.
                    val stampByBook =
                        eventBookPublisherListData.first { it.bookId == bookId.toString() }

                    // Set as soon as a matching entry exists, even when its stampAmount is null.
                    it.finishEnabled.set(true)
                    val stampAmount = stampByBook.stampAmount

                    val publisherGroupName = stampByBook.publisherGroupName

                    // The message and quantity are filled only when an amount is present.
                    if (stampAmount != null) {
                        it.messageText.set(publisherGroupName)
                        it.quantityField.set(stampAmount)
                    }
                }
            } catch (e: Exception) {
                GlobalState.logDebug("pub_stamp error" + e.message)
            }

            if (bookId in similarBookIdList) {
                // Takes the first similar book listed; an empty list leaves the note unset.
                val similarBook = similarBookList.firstOrNull { it.bookId == bookId }
                    ?.userSimilarBookIdList?.firstOrNull()
                // The localized template receives the similar book's name and then its publisher.
                if (similarBook != null) it.bundleNote.set(
                    LocalizationHelper.getLocalizedString(
                        R.string.similar_book_text,
                        similarBook?.book_name,
                        similarBook?.book_publisher
                    )
                )
            }

            // Books without an entry keep their price, while a matching entry passes its original
            // and discounted prices to onPriceChanged.
            conditionDiscountHashMap[bookId]?.let { discountData ->
                it.onPriceChanged(
                    discountData.itemOriginalBahtPrice,
                    discountData.conditionDiscountBahtPrice
                )
            }
        }
    }
}
