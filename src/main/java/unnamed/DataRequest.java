package unnamed;

import android.net.Uri;

/**
 * What a DataSource is opened for: the data's uri, the position to start reading at and how many
 * bytes to read (LENGTH_UNSET for up to the end).
 */
public class DataRequest {

    public static final long LENGTH_UNSET = -1;

    public final Uri uri;
    public final long position;
    public final long length;

    public DataRequest(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
