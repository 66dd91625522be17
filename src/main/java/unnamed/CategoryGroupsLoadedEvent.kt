package unnamed

/**
 * Posted once the store's category groups have been loaded, so open advance search pages reload
 * theirs.
 */
class CategoryGroupsLoadedEvent

typealias ReloadCategoriesGroupEvent = CategoryGroupsLoadedEvent
