package unnamed

/** A row of items laid out in a flow, each bound with the row's presenter (payload). */
typealias BaseItemWithPresenter = FlowLayoutItem
