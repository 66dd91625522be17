package unnamed

/**
 * A frame in a chain of calls that can describe itself as a [StackTraceElement].
 */
public interface StackFrame {
    /**
     * Returns this frame as a [StackTraceElement].
     */
    public fun getStackTraceElement(): StackTraceElement

    /**
     * Returns the stack frame of the caller of this stack frame.
     */
    public fun getCallerFrame(): StackFrame?
}
