package unnamed

/** The user's app settings (sort, shelf view mode, preferred format ...): ConnectivityInfo keeps them. */
typealias SettingManager = ConnectivityInfo
