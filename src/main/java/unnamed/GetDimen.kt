package unnamed

/** The dimension resource [resId] in pixels, from the application's resources. */
fun getDimen(resId: Int): Float = DisplayUtils.getDimen(resId)
