package unnamed

/**
 * The row of a book with the tags the user gave it (layout_my_assigned_tag_item), as the tag list
 * binds it.
 */
typealias LayoutMyAssignedTagItemBinding = BookTagsBindingBase
