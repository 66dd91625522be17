package unnamed

/**
 * Function that exposes its arity
 *
 */
interface ArityFunction<out R> : ResultFunction<R> {
    /**
     * Returns arity of the function
     *
     * @return arity is number of arguments which this function accepts
     */
    val arity: Int
}
