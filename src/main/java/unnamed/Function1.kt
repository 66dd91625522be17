package unnamed

/**
 * One-argument function type. P1 is only consumed and R is only produced.
 */
public interface Function1<in P1, out R> : ResultFunction<R> {
    /** Invokes the function with the specified argument. */
    public operator fun invoke(p1: P1): R
}
