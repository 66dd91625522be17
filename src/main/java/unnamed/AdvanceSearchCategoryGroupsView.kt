package unnamed

/**
 * The category groups page shows the same screen contract as the categories page.
 */
typealias AdvanceSearchCategoryGroupsView = AdvanceSearchCategoriesView
