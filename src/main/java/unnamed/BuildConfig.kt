package unnamed

/** The build's store-group flags, under the name the toolbar code reads them by. */
typealias BuildConfig = FeatureFlags
