package unnamed

/**
 * Holder for Unit
 */
object UnitObject {
    override fun toString(): String = "kotlin.Unit"
}
