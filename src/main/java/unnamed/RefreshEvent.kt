package unnamed

/** A pull-to-refresh of the shelf's book list, handed to the listener that MyShelfPageView.setOnRefreshListener sets. */
class RefreshEvent
