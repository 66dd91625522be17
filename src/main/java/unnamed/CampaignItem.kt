/*
 * Describes one campaign row for a diffing list adapter, where the started flag picks the cell
 * layout and decides whether start text and button text are filled. Card size comes from
 * StoreLayoutSizes. Both texts are built once, during construction.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import java.util.Date

class CampaignItem(
    val campaignName: String,
    val thumbnailUrl: String,
    val campaignId: Int?,
    val started: Boolean,
    val startDate: Date?,
    isCampaignMobile: Boolean
) : IBaseAdapterItemWithDiffCallback {

    /**
     * Started campaigns use the started cell layout, and every other campaign uses the not-start
     * layout.
     */
    override fun getLayoutId(): Int =
            if (started) {
                R.layout.new_store_promotion_campaign_cell_adapter_item
            } else {
                R.layout.new_store_promotion_campaign_not_start_cell_adapter_item
            }

    /**
     * Width is taken from the detail cover height and height from the promotion item height, both
     * read once per item.
     */
    val cardWidth: Float = StoreLayoutSizes.getDetailCoverHeight()
    val cardHeight: Float = StoreLayoutSizes.getPromotionItemHeight()

    /**
     * Computed once from the constructor values, so later calls to buildStartText are needed to
     * see new formatting.
     */
    val startText = buildStartText()

    val buttonText = buildButtonText()

    fun buildButtonText(): String {
        return if (started) {
            ""
        } else {
            StringResources.getString(R.string.lets_buy_campaign_books)
        }
    }

    /**
     * A started campaign gets an empty string. Otherwise a null startDate gives the start-soon
     * text, and a set date fills the localized template with its clock time and then its formatted
     * date.
     */
    fun buildStartText(): String {
        return if (started) {
            ""
        } else {
            if (startDate == null) {
                StringResources.getString(R.string.campaign_will_start_soon)
            } else {
                LocalizationHelper.getLocalizedString(
                    R.string.campaign_start_datetime,
                    startDate.time.toLocalDateTime().getFormattedClockTime(),
                    StringUtil.changeFormattedDateToString(startDate)
                )
            }

        }
    }

    /**
     * Identity rests on campaignId alone, so two items that both have a null id match each other.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is CampaignItem && item.campaignId == campaignId
    }

    /**
     * Only name, thumbnail and started are compared, so a change to startDate alone counts as
     * unchanged contents.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is CampaignItem) {
            return item.campaignName == campaignName &&
                    item.thumbnailUrl == thumbnailUrl &&
                    item.started == started
        }
        return false
    }
}
