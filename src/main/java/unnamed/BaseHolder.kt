package unnamed

/** The outcomes of a shelf book's download check (mobile data size, file type choice, refresh). */
typealias BaseHolder = AbstractBaseHolder
