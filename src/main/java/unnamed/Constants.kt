package unnamed

/** AppConfig under its older name: the upper-case settings the Kotlin files read. */
typealias Constants = AppConfig
