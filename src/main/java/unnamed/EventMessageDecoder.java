/*
 * Turns the bytes of an input buffer into one EventMessage wrapped in Metadata, reading two
 * strings and four longs in fixed order and keeping the remaining bytes as the payload.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Decodes an event message from the data of the input buffer.
 */
public final class EventMessageDecoder implements MetadataDecoder {

  @Override
  public Metadata decode(m00 inputBuffer) {
    ByteBuffer buffer = inputBuffer.f;
    byte[] data = buffer.array();
    // The limit, not the array length, bounds the readable data, because the backing array may be
    // larger.
    int size = buffer.limit();
    ByteReader byteReader = new ByteReader(data, size);
    String schemeIdUri = byteReader.readString();
    String value = byteReader.readString();
    long timescale = byteReader.readLong();
    // Scales from timescale units to microseconds, e.g. 180000 with a timescale of 90000 gives
    // 2000000; the next line scales the duration to milliseconds.
    long presentationTimeUs = TimeUtil.scaleTimestamp(byteReader.readLong(), 1000000L, timescale);
    long durationMs = TimeUtil.scaleTimestamp(byteReader.readLong(), 1000, timescale);
    long id = byteReader.readLong();
    byte[] messageData = Arrays.copyOfRange(data, byteReader.getPosition(), size);
    return new Metadata(new EventMessage(schemeIdUri, value, durationMs, id, messageData,
        presentationTimeUs));
  }
}
