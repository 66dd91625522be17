/*
 * A single-method test deciding whether a value of type A is accepted.
 */
package unnamed;

public interface Filter<A> {
    boolean accept(A o);
}
