/*
 * Memberless marker interface for types yielding a result, covariant in R.
 */
package unnamed

public interface ResultFunction<out R>
