package unnamed

/**
 * A shared single instance.
 */
object NullDefault : BaseModel()
