package unnamed

/**
 * A two-argument callable whose result type comes from ResultFunction.
 */
interface FailureCallback<in P1, in P2, out R> : ResultFunction<R> {
	/** Invokes the function with the specified arguments.  */
	operator fun invoke(p1: P1, p2: P2): R
}
