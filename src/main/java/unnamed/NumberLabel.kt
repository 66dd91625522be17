/*
 * Holds an integer as decimal text, so 42 becomes "42" and -5 becomes "-5".
 */
package unnamed

class NumberLabel(number: Int) {
    val value: String = "$number"
}
