package unnamed

/**
 * A shared single instance whose BaseModel receives null.
 */
object NullDefault : BaseModel(null)
