package unnamed

/** Posted when books move between the shelf's collections, so the lists showing them reload. */
class BookShelfChangedEvent
