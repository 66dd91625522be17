/*
 * Supplies Resource values of T and builds a RequestHandle from given Options2.
 */
package unnamed;

public interface RequestFactory2<T> extends ValueSource<Resource<T>> {

    RequestHandle createRequest(Options2 options);
}
