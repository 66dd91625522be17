/*
 * Wraps cover images as menu items, one per image, in list order.
 */
package unnamed

fun CoverImage.mapToMultiOptionMenuDialogItemViewModel(): MultiOptionMenuItem {
    return MultiOptionMenuItem(this)
}

fun List<CoverImage>.mapToMultiOptionMenuDialogItemViewModels(): List<MultiOptionMenuItem> = map { it.mapToMultiOptionMenuDialogItemViewModel() }
