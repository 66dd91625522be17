/*
 * Supplies one yes-or-no answer through isSatisfied.
 */
package unnamed;

public interface BooleanProvider {
    boolean isSatisfied();
}
