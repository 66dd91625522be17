/*
 * Open subclass of OptionalBase that adds no members and calls its no-argument constructor.
 */
package unnamed

open class OptionalBaseSubclass : OptionalBase()
