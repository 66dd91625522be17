package unnamed

/** The app's theme manager, as the dialog builders read the current theme from it. */
val themeManager: MyThemesView
    get() = ServiceLocator.themeManager
