package unnamed

/** The build's constants (app code, variant, store-group flags), under the name the code reads them by. */
typealias BuildConfig = FeatureFlags
