/*
 * Dialog action item whose label is fetched again through UIUtils.getString from labelId and args
 * on every read.
 */
package unnamed

class LabeledItem(
    val index: Int,
    type: BookMenuAction,
    private val labelId: Int,
    private val args: Array<String>,
) : DialogActionItem<BookMenuAction>(
    type,
    UIUtils.getString(labelId, args),
) {
    override val label: String get() = UIUtils.getString(labelId, args)
}
