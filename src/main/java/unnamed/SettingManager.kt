package unnamed

/** The user's app settings (sort, sync, refresh and language choices) under the name the shelf reaches them by. */
typealias SettingManager = ConnectivityInfo
