/*
 * The constructor fills a 10-byte buffer in three steps, each writing its own byte range, turns it
 * into hex and joins three groups of that hex with the first 12 characters of the hashed
 * identifier. The result goes into a static field, so every instance's toString returns the most
 * recently built value.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds an upper-case identifier from the current time, a counter, the process id and a hashed identifier.
 */
public class UuidGenerator {
    public static final AtomicLong sCounter = new AtomicLong(0);
    public static String sUuid;

    public UuidGenerator(IdentifierProvider identifierProvider) {
        // Bytes 0-3: seconds, 4-5: milliseconds, 6-7: counter, 8-9: process id.
        byte[] timeAndCounterAndPidBytes = new byte[10];
        fillTimestamp(timeAndCounterAndPidBytes);
        fillCounter(timeAndCounterAndPidBytes);
        fillProcessId(timeAndCounterAndPidBytes);

        String idHash = HexUtils.hash(identifierProvider.getIdentifier());
        String temp = HexUtils.toHex(timeAndCounterAndPidBytes);

        sUuid = String.format(Locale.US, "%s-%s-%s-%s",
                temp.substring(0, 12),
                temp.substring(12, 16),
                temp.subSequence(16, 20),
                idHash.substring(0, 12)
        ).toUpperCase(Locale.US);
    }

    /**
     * Writes the low 32 bits of value with the most significant byte first, because a new
     * ByteBuffer is big-endian.
     */
    public static byte[] toBytes4(long value) {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.putInt((int) value);
        buf.order(ByteOrder.BIG_ENDIAN);
        buf.position(0);
        return buf.array();
    }

    /**
     * Keeps only the low 16 bits, high byte first; for example, 70000 becomes 4464, giving the
     * bytes 0x11 and 0x70.
     */
    public static byte[] toBytes2(long value) {
        ByteBuffer buf = ByteBuffer.allocate(2);
        buf.putShort((short) value);
        buf.order(ByteOrder.BIG_ENDIAN);
        buf.position(0);
        return buf.array();
    }

    public final void fillTimestamp(byte[] bytes) {
        Date now = new Date();
        long seconds = now.getTime() / 1000;
        // millis is always 0 to 999, so it fits the two bytes written below without loss.
        long millis = now.getTime() % 1000;
        byte[] b;

        b = toBytes4(seconds);
        for (int i = 0; i < 4; i++) {
            bytes[i] = b[i];
        }

        b = toBytes2(millis);
        bytes[4] = b[0];
        bytes[5] = b[1];
    }

    public final void fillCounter(byte[] bytes) {
        // The counter is shared by all instances; only its low 16 bits are stored, so the 65536th
        // call writes 0x0000 again.
        long cnt = sCounter.incrementAndGet();
        byte[] b = toBytes2(cnt);
        bytes[6] = b[0];
        bytes[7] = b[1];
    }

    public final void fillProcessId(byte[] bytes) {
        int pid = android.os.Process.myPid();
        // Only the low 16 bits of the process id are kept.
        byte[] b = toBytes2(((Integer) pid).shortValue());
        bytes[8] = b[0];
        bytes[9] = b[1];
    }

    @Override
    public String toString() {
        return sUuid;
    }
}
