package unnamed

/**
 * A popup menu row for one cover option: its label, its icon when the option draws one, and
 * whether it can be picked.
 */
class MultiOptionMenuItem(cover: CoverImage) : ListPopupDialog.ListItem<CoverImage>(
    cover,
    cover.label,
    (cover as? CoverImage.DrawableCover)?.icon,
    cover.enabled
)
