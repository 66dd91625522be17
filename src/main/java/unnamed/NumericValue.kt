/*
 * Holds a single Double in an AbstractBaseHolder subclass.
 */
package unnamed

class NumericValue(val value: Double) : AbstractBaseHolder()
