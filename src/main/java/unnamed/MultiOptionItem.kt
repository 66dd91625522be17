package unnamed

/** A menu entry that is drawn as a multi-option row; a menu holding one is shown as the multi-option popup. */
interface MultiOptionItem
