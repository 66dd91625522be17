package unnamed

/** UserDatabaseHelper under the name (its log tag) the Kotlin files call its statics by. */
typealias DatabaseHelper = UserDatabaseHelper
