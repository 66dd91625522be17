package unnamed

/** Posted when the covers kept on the device were removed, so the shelf draws them again. */
class BookThumbnailsClearEvent

/** Posted while the books move to another storage, with the percentage done. */
class MigrateProcessChangeEvent(val progress: Int)

/** Posted when a reader saved how far a book is read (in hundredths of a percent). */
class ReadingProgressUpdateEvent(val bookId: Int, val progress: Int)

/** Posted when the user's T1C points were fetched again: the points, null when the fetch failed. */
class UpdateT1CPointEvent(val point: Int?)

/** Posted when a shelf setting changed: the settings post it as ChangeNotice, whose kind of change names the setting. */
interface SettingChangedEvent {
    val type: Type?

    enum class Type {
        ViewModeChanged,
        SortModeChanged,
        PackSettingChanged
    }
}

/** Posted when the user's collections were merged with the server's: the shelf hears it as CollectionUpdateFromSyncEvent. */
typealias CollectionSyncedEvent = CollectionUpdateFromSyncEvent

/** Posted when a collection was renamed or deleted on this device: the shelf hears it as CollectionDeleteEvent. */
typealias CollectionsChangedEvent = CollectionDeleteEvent
