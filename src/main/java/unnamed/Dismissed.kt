/*
 * A stateless singleton subtype of BaseModel with no members of its own.
 */
package unnamed

object Dismissed : BaseModel()
