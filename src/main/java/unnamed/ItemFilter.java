/*
 * Predicate that decides whether a FilterableItem matches, given a boolean argument.
 */
package unnamed;

public interface ItemFilter {

    boolean matches(FilterableItem item, boolean value);
}
