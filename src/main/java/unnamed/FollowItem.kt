/*
 * List item for one followed author, category, publisher or series. It exposes observable button
 * text and colors that follow() and unfollow() switch between two looks. Diffing matches items by
 * name. Its initial state matches the unfollowed look: unfollow text, a transparent background and
 * the link color.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.view.ThemeBindingHelper
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class FollowItem(
    val id: String,
    val name: String,
    val type: SearchTargetType,
) :
    IBaseAdapterItemWithDiffCallback {

  /**
   * Changed only through follow() and unfollow(), which keep it in step with the observable
   * fields.
   */
  var following = false
      private set
  override fun getLayoutId() = R.layout.fragment_edit_mylist
  val buttonText: ObservableValue<String> = ObservableValue(StringResources.getString(R.string.unfollow_text))
  val followingState: ObservableBoolean = ObservableBoolean(false)
  val backgroundColor = ObservableInt(DisplayUtils.getColor(R.color.transparent))
  val linkColor = ObservableInt(ThemeBindingHelper.linkColor())
  /**
   * Computed once at construction. For example, SERIES gives "(" + series_text + ")", while
   * UNKNOWN maps to null and becomes an empty string.
   */
  val labelSuffix: String = when (type) {
    SearchTargetType.AUTHOR -> R.string.search_tab_title_writer
    SearchTargetType.CATEGORY, SearchTargetType.CATEGORY_GROUP -> R.string.title_dialog_follow_category
    SearchTargetType.PUBLISHER -> R.string.title_publisher_abbreviation
    SearchTargetType.SERIES -> R.string.series_text
    SearchTargetType.UNKNOWN -> null
  }?.let {
    "(${StringResources.getString(it)})"
  } ?: ""

  /**
   * Identity uses name rather than id, so two entries with the same name count as the same item.
   */
  override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
      item is FollowItem && name == item.name

  /**
   * Returns true for any FollowItem, whatever its following state or labels.
   */
  override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
      item is FollowItem

  fun follow() {
    setFollowing(true)
  }

  fun unfollow() {
    setFollowing(false)
  }

  /**
   * The following look inverts the colors: the link color becomes the background and the card
   * background color becomes the text color. Unfollowing restores a transparent background with
   * link-colored text.
   */
  private fun setFollowing(following: Boolean) {
    val text: String
    if (following) {
      text = StringResources.getString(R.string.follow_text)
      backgroundColor.set(ThemeBindingHelper.linkColor())
      linkColor.set(UIUtils.getAttrColor(R.attr.app_theme_card_background_color))
    } else {
      text = StringResources.getString(R.string.unfollow_text)
      backgroundColor.set(DisplayUtils.getColor(R.color.transparent))
      linkColor.set(ThemeBindingHelper.linkColor())
    }
    buttonText.set(text)
    this.following = following
  }
}
