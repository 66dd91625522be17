/*
 * Contract for turning one array of stack-trace elements into another, filtered array.
 */
package unnamed;

public interface StackTraceFilter {

	StackTraceElement[] filter(final StackTraceElement[] stackTrace);
}
