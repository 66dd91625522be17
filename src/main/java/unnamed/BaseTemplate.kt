/*
 * Empty sealed base type, so `when` over its subclasses can be exhaustive.
 */
package unnamed

sealed class BaseTemplate
