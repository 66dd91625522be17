package unnamed

/**
 * One entry of a choice list (DisplayUtils.showChoiceDialog) or of a comment's menu (reply, edit,
 * hide), shown by its label; the menu matches a tapped entry by that label.
 */
class ChoiceItem(label: String) : CoverImage(label) {

    /** The text the choice list shows. */
    val text: String get() = label
}
