/*
 * Single shared ScopeBase instance, created when the object is first accessed.
 */
package unnamed

object DefaultInstance : ScopeBase()
