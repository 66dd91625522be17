/*
 * UTF-8 helpers. Encoding, validation and decoding go to one Utf8Processor2 chosen once at class
 * load, while encodedLength and the partial-state functions are computed here. The state functions
 * pack up to three leading bytes of an unfinished sequence into one int, or return -1 when the
 * bytes fail the range checks.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzig;

public final class Utf8Utils {
    public static final Utf8Processor2 processor;

    static {
        boolean osSupportsUnsafe = Platform.m() && Platform.r();

        // Utf8Processor3 is used only when both Platform checks pass and RuntimeFlags.b() is
        // false; every other combination gets SafeUtf8Processor.
        processor = osSupportsUnsafe && !RuntimeFlags.b() ? new Utf8Processor3() : new SafeUtf8Processor();
    }

    public static int oneByteState(int byte1) {
        return oneByteStateCore(byte1);
    }

    public static int twoByteState(int byte1, int byte2) {
        return twoByteStateCore(byte1, byte2);
    }

    public static int threeByteState(int byte1, int byte2, int byte3) {
        return threeByteStateCore(byte1, byte2, byte3);
    }

    // Number of bytes the sequence takes when encoded as UTF-8.
    public static int encodedLength(CharSequence sequence) {
        int utf16Length = sequence.length();
        // Counting starts at one byte per UTF-16 unit; the loops add the extra bytes, and the
        // leading ASCII run adds none.
        int utf8Length = utf16Length;
        int i = 0;

        while (i < utf16Length && sequence.charAt(i) < 128) {
            i += 1;
        }

        while (i < utf16Length) {
            char c = sequence.charAt(i);
            if (c < 2048) {
                // Precedence makes this (127 - c) >>> 31, which is 1 for c from 128 to 2047 and 0
                // below 128, so it adds the second byte without a branch.
                utf8Length += 127 - c >>> 31;
                i += 1;
            } else {
                // From the first char at 2048 or above, this inner loop handles the rest of the
                // sequence, and the break then leaves the outer loop.
                int sequenceLength = sequence.length();

                while (i < sequenceLength) {
                    int c2 = sequence.charAt(i);
                    if (c2 < 2048) {
                        utf8Length += 127 - c2 >>> 31;
                    } else {
                        // Two extra bytes make three for this char. For a valid surrogate pair the
                        // low half is skipped, so the pair costs 2 base bytes plus 2, which is 4.
                        // Example: "aé€" gives 3 + 1 + 2 = 6.
                        utf8Length += 2;
                        if ('\ud800' <= c2 && c2 <= '\udfff') {
                            // codePointAt returns a value below 65536 only when this surrogate is
                            // not part of a valid pair, and that case is reported with its index.
                            if (Character.codePointAt(sequence, i) < 65536) {
                                throw new UnpairedSurrogateException(i, sequenceLength);
                            }

                            ++i;
                        }
                    }

                    ++i;
                }

                break;
            }
        }
        // A wrapped-around sum means the length overflowed int.
        if (utf8Length < utf16Length) {
            // Adding 2^32 as a long recovers the true count for the message.
            throw new IllegalArgumentException(
                    "UTF-8 length does not fit in int: " + ((long) utf8Length + 0x100000000L));
        } else {
            return utf8Length;
        }
    }

    public static int encodeUtf8(CharSequence in, byte[] out, int offset, int length) {
        return processor.encodeUtf8(in, out, offset, length);
    }

    public static boolean isValidUtf8(byte[] bytes) {
        return processor.isValidUtf8Range(bytes, 0, bytes.length);
    }

    public static boolean isValidUtf8Range(byte[] bytes, int index, int limit) {
        return processor.isValidUtf8Range(bytes, index, limit);
    }

    public static String decodeUtf8(byte[] bytes, int index, int size) throws zzig {
        return processor.decodeUtf8(bytes, index, size);
    }

    public static int partialStateAt(byte[] bytes, int index, int limit) {
        return partialStateFromBytes(bytes, index, limit);
    }

    public static int partialStateFromBytes(byte[] bytes, int state, int limit) {
        // state acts as an index: bytes[state - 1] is the first byte, and limit - state gives how
        // many bytes follow, from 0 to 2. Example: state 5 and limit 7 pack bytes 4, 5 and 6. Any
        // other count throws AssertionError.
        byte byte1 = bytes[state - 1];
        switch (limit - state) {
            case 0:
                return oneByteStateCore(byte1);
            case 1:
                return twoByteStateCore(byte1, bytes[state]);
            case 2:
                return threeByteStateCore(byte1, bytes[state], bytes[state + 1]);
            default:
                throw new AssertionError();
        }
    }

    public static int oneByteStateCore(int byte1) {
        // Returns -1 for any byte above -12; otherwise the byte itself is the state.
        if (byte1 > -12) {
            return -1;
        }
        return byte1;
    }

    public static int twoByteStateCore(int byte1, int byte2) {

        if (byte1 > -12 || byte2 > -65) {
            return -1;
        }
        // byte2 is shifted up 8 bits and XORed with byte1; -1 is returned instead when either byte
        // fails its range check.
        return byte1 ^ (byte2 << 8);
    }

    public static int threeByteStateCore(int byte1, int byte2, int byte3) {

        if (byte1 > -12 || byte2 > -65 || byte3 > -65) {
            return -1;
        }
        return byte1 ^ (byte2 << 8) ^ (byte3 << 16);
    }
}
