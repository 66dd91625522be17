package unnamed;

import android.net.Uri;

/**
 * A source of bytes that is opened for a request, read from and then closed.
 */
public interface DataSource {

  /**
   * A factory for {@link DataSource}s.
   */
  interface DataSourceFactory {
    /**
     * Creates a {@link DataSource}.
     */
    DataSource create();
  }

  /**
   * Opens the data source for the given request.
   */
  long open(DataRequest dataSpec);

  /**
   * Reads up to length bytes into buffer, starting at offset.
   */
  int read(byte[] buffer, int offset, int length);

  Uri getUri();

  /**
   * Closes the data source.
   */
  void close();
}
