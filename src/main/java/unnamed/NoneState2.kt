/*
 * Declares no members of its own; it is one shared BaseModel instance.
 */
package unnamed

object NoneState2 : BaseModel()
