/*
 * Holds one flag whose getter throws NullPointerException on every read.
 */
package unnamed

class StubFlag{
    val isEnabled:Boolean
        get() {
            throw NullPointerException()
        }
}
