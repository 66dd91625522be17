package unnamed

/** The download check's outcome that waits for the shelf's running animation, then refreshes the book. */
object AnimateThenRefresh : AbstractBaseHolder()
