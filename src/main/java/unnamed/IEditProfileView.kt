package unnamed

/** The edit-profile screen as its presenter sees it: the same contract as SearchCallbacks. */
typealias IEditProfileView = SearchCallbacks
