package unnamed

/**
 * The content type tab of the advance search: its name, the type picked and its rows.
 */
typealias HeaderModel = AdvanceSearchTab
