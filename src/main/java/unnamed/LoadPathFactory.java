package unnamed;

/** Provides LoadPaths for data requests. */
public interface LoadPathFactory<T, Y> {
    /**
     * Builds the load path for one data request.
     */
    LoadPath<T, Y> buildLoadPath(DataRequest dataRequest);

    /**
     * Releases whatever the factory holds.
     */
    void release();
}
