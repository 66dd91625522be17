package unnamed

/** The store build's feature switches, under the name the search, download and reader screens reach them by. */
typealias AppConfig2 = FeatureFlags
