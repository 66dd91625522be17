/*
 * Maps each stamp-by-book entry to exactly one StampBenefitItem and keeps the input order.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.privilege.model.UserCheckStampBenefitAmountByBookIdList

fun List<UserCheckStampBenefitAmountByBookIdList.StampByBook>.mapToMyCartStampAdapterItem(
    publisherGroup: List<UserCheckStampBenefitAmountByBookIdList.StampByBook>?,
): List<StampBenefitItem> =
    map { result ->
        StampBenefitItem(result).also { it ->

            try {
                // publisher and stamp texts are only filled when a publisher group list is given
                if ((publisherGroup?.isNotEmpty() == true)) {
                    // When publisherGroup is null or empty, the texts stay at their defaults. Any
                    // exception while setting them is logged, and the item is still returned.
                    it.publisherText.value = result.publisherGroupName
                    it.countText.value = result.stampAmount
                }
            } catch (e: Exception) {
                GlobalState.logDebug("pub_stamp error${e.message}")
            }

        }
    }
