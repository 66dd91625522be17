package unnamed

// CategoryCallback's names for the end-of-book rows its implementer (EndOfBookNavigationPresenterImpl) takes.
typealias CategoryGroupItem = ReaderEndOfBookItem
typealias CategoryGroup = FollowButtonViewModel
