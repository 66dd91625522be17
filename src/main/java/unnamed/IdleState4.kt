package unnamed

/**
 * One shared instance.
 */
object IdleState4 : BaseModel2()
