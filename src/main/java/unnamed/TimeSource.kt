/*
 * An abstract clock whose subclasses supply the current time as a Long.
 */
package unnamed

abstract class TimeSource {
    abstract fun currentTime(): Long
}
