/*
 * Empty class with no members, constructors or behaviour beyond Any.
 */
package unnamed

class Placeholder
