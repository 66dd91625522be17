/*
 * Reports whether an object is initialized, with a separate check used when parsing.
 */
package unnamed;

public interface Initializable {
    boolean isInitialized();

    boolean isInitializedForParse();
}
