/*
 * Two accepted outcomes, each carrying a fixed integer status, 1 or 2.
 */
package unnamed

enum class AcceptStatus(val status: Int) {
    ACCEPT(1),
    SKIP(2)
}
