/*
 * Contract for an object that stores and returns one Int value.
 */
package unnamed

interface IntValueHolder {
    fun setValue(value: Int)
    fun getValue(): Int
}
