/*
 * A single, stateless ScopeBase instance that adds no members of its own.
 */
package unnamed

object BookDownloadRequired : ScopeBase()
