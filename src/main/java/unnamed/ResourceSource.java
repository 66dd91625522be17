/*
 * Contract for a named resource that opens an input stream and exposes its entry body metadata.
 */
package unnamed;

import java.io.InputStream;

public interface ResourceSource {

   InputStream openStream();

   Protos.Entry.Body getMetadata();

   String getName();

}
