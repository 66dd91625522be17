package unnamed;

/**
 * Tries the given filters in turn on the stack trace until the result is no longer than the maximal depth
 * <p>
 * If it is still too long afterwards, it is cut down to the first {@link #maxDepth} entries
 */
public class StackTraceLimiter implements StackTraceFilter {
    public final StackTraceFilter[] filters;
    public final int maxDepth;
    public final StackTraceTruncator trimmer;

    public StackTraceLimiter(final int maxDepth, final StackTraceFilter... filters) {
        this.maxDepth = maxDepth;
        this.filters = filters;

        trimmer = new StackTraceTruncator(maxDepth);
    }

    /**
     * Filters the stack trace using the provided filters
     *
     * @return filtered stack trace
     */
    @Override
    public StackTraceElement[] filter(final StackTraceElement[] stackTrace) {
        // Traces already within the limit are returned as they are, without filtering.
        if (stackTrace.length <= maxDepth) {
            return stackTrace;
        }

        StackTraceElement[] filteredTrace = stackTrace;

        // Filters are tried in order; the loop stops once a result fits within maxDepth.
        for (StackTraceFilter filter : filters) {
            if (filteredTrace.length <= maxDepth) {
                break;
            }

            filteredTrace = filter.filter(stackTrace);
        }

        // ensure depth limit
        if (filteredTrace.length > maxDepth) {
            // Fallback: for example, with maxDepth 10 and a trace the filters leave at 15 entries,
            // only the first 10 are kept.
            filteredTrace = trimmer.filter(filteredTrace);
        }

        return filteredTrace;
    }
}
