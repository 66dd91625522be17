package unnamed

/** Builds the menu-hit cell of a section; tapping it opens the section's list. */
object SectionFactory {
    fun create(id: SectionId): StoreMenuHitItem =
        StoreMenuHitItem(LocalizationHelper.getString(id.titleResId), id.condition, id.ordinal)
}
