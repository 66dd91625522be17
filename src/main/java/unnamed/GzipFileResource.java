/*
 * Exposes a file on disk as a cache entry whose body is the whole file, gzip-compressed in memory
 * and tagged with this entry's key. getBody calls readCompressedBytes, which reads the file
 * through openStream in 8 KB chunks into a GZIPOutputStream backed by a byte array. A missing
 * file, a directory or any IOException gives null instead of an exception.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import unnamed.Report.Payload.Body;

public class GzipFileResource implements CacheEntry {
  public GzipFileResource(String key, String name, File file) {
    mKey = key;
    mName = name;
    mFile = file;
  }

  @Override public String getName() {
    return mName;
  }

  @Nullable
  @Override
  public Body getBody() {
    byte[] bytes = readCompressedBytes();
    return (bytes != null)
        ? Body.builder()
              .setBytes(bytes)
              .setKey(mKey)
              .build()
        : null;
  }

  @Nullable
  public final byte[] readCompressedBytes() {
    try {
      byte[] buf = new byte[8192];
      int len;
      try (
          final InputStream input = this.openStream();
          final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
          final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream)
      ) {
        if (input != null) {
          // The loop stops at end of stream, where read returns -1; it also stops on a 0-byte
          // read.
          while ((len = input.read(buf)) > 0) {
            gzipOutputStream.write(buf, 0, len);
          }
          // finish writes the gzip trailer before the buffer is copied out; without it the
          // returned bytes would not be a complete gzip stream.
          gzipOutputStream.finish();
          return byteArrayOutputStream.toByteArray();
        }
        else {
          return null;
        }
      }
    }
    catch (IOException e) {
      return null;
    }
  }

  @Nullable
  @Override
  public InputStream openStream() {
    // Missing paths and directories return null here; if the file disappears after this check, the
    // caught exception also leads to null.
    if (mFile.exists() && mFile.isFile()) {
      try {
        return new FileInputStream(mFile);
      }
      catch (FileNotFoundException fnfe) {
        // ignore
      }
    }
    return null;
  }

  public final String mKey;
  public final String mName;
  public final File mFile;
}
