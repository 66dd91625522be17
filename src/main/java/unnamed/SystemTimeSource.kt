/*
 * Singleton TimeSource that reads its time from System.nanoTime.
 */
package unnamed

public object SystemTimeSource : TimeSource() {

    override fun nanoTime(): Long = System.nanoTime()
}
