package unnamed

/** The string resource with this id, in the app's language. */
fun Int.asStringRes(): String = StringResources.getString(this)
