package unnamed;

/**
 * Single-method predicate over an int, usable as a lambda.
 */
public interface IntChecker {
    boolean test(int num);
}
