package unnamed

/** An entry of a toolbar's option menu (label, enabled), as the option menu view model lists it. */
typealias OptionMenuItemViewModel = CoverImage
