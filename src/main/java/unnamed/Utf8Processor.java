/*
 * Validates and encodes UTF-8 on byte arrays using plain array indexing. partialIsValidUtf8 scans
 * from index up to limit and returns 0 when every sequence is complete and valid, -1 at the first
 * malformed one, or a nonzero state for a sequence cut off by limit; its incoming state argument
 * is not read. encodeUtf8 writes a CharSequence as UTF-8 and returns the position just past its
 * last byte. Here limit is a count of bytes available from index, not an end position.
 */
package unnamed;

public final class Utf8Processor extends Utf8ProcessorBase {
    @Override
    public final int partialIsValidUtf8(int state, byte[] bytes, int index, int limit) {
        // Skip the leading run of ASCII bytes
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        if (index >= limit) {
            // The input was all ASCII, so it is valid.
            return 0;
        }
        while (index < limit) {
            int next = index + 1;
            byte leadByte = bytes[index];
            if (leadByte < 0) {
                // Bytes are signed: -128 to -65 are continuation bytes 0x80–0xBF, and a lead byte
                // below -32 starts a two-byte sequence.
                if (leadByte < -32) {
                    // two byte handling
                    if (next >= limit) {
                        // A two-byte sequence cut off at limit reports the lead byte itself as the
                        // state.
                        return leadByte;
                    }
                    // Lead bytes 0xC0 and 0xC1 (below -62) would only encode overlong forms, so
                    // they fall through to -1.
                    if (leadByte >= -62) {
                        index = next + 1;
                        if (bytes[next] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                }
                if (leadByte < -16) {
                    // three byte handling
                    if (next >= limit - 1) {
                        // Fewer than three bytes remain, so incompleteStateFor builds a state from
                        // those that are there.
                        return Utf8Util.incompleteStateFor(bytes, next, limit);
                    }
                    int third = next + 1;
                    byte byte1 = bytes[next];
                    if (byte1 <= -65
                            && (leadByte != -32 || byte1 >= -96) // out-of-range test (CESU-8)
                            && (leadByte != -19 || byte1 < -96)) { // out-of-range test (surrogates)
                        index = third + 1;
                        if (bytes[third] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                }
                // four byte handling
                if (next >= limit - 2) {
                    return Utf8Util.incompleteStateFor(bytes, next, limit);
                }
                int third = next + 1;
                int byte1 = bytes[next];
                if (byte1 > -65) {
                    return -1;
                }
                byte1 += 112;
                // Adding 112 to the second byte puts the sum's top two bits at zero only for leads
                // 0xF0–0xF4 with a second byte keeping the code point between U+10000 and
                // U+10FFFF. For example, F4 90 fails and F0 8F fails.
                if ((leadByte << 28) + byte1 >> 30 != 0) {
                    return -1;
                }
                int fourth = third + 1;
                if (bytes[third] > -65) {
                    return -1;
                }
                // This skips past all four bytes; the shared index = next below then moves on.
                next = fourth + 1;
                if (bytes[fourth] > -65) {
                    return -1;
                }
            }
            // Past the leading ASCII run, single ASCII bytes advance one at a time here.
            index = next;
        }
        return 0;
    }

    @Override
    public final int encodeUtf8(CharSequence input, byte[] bytes, int index, int limit) {
        int offset = index;
        final int maxOffset = offset + limit;
        final int len = input.length();

        int i = 0;
        // Fast path: copies leading ASCII chars one byte each while there is room.
        for (char c; i < len && offset + i < maxOffset && (c = input.charAt(i)) < 0x80; i++) {
            bytes[offset + i] = (byte) c;
        }
        if (i == len) {
            // The whole input was ASCII and fit.
            return offset + len;
        }
        offset += i;

        for (char c; i < len; i++) {
            c = input.charAt(i);
            if (c < 0x80 && offset < maxOffset) {
                bytes[offset++] = (byte) c;
            } else if (c < 0x800 && offset <= maxOffset - 2) { // 11 bits, two UTF-8 bytes
                // 0xF << 6 is 0x3C0, and the cast keeps 0xC0 | (c >>> 6); e.g. U+00E9 becomes C3
                // A9.
                bytes[offset++] = (byte) ((0xF << 6) | (c >>> 6));
                bytes[offset++] = (byte) (0x80 | (0x3F & c));
            } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) && offset <= maxOffset - 3) {
                // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
                bytes[offset++] = (byte) ((0xF << 5) | (c >>> 12));
                // The first byte is 0xE0 | (c >>> 12) after the cast; e.g. U+20AC becomes E2 82
                // AC.
                bytes[offset++] = (byte) (0x80 | (0x3F & (c >>> 6)));
                bytes[offset++] = (byte) (0x80 | (0x3F & c));
            } else if (offset <= maxOffset - 4) {
                // Minimum code point represented by a surrogate pair is 0x10000, 17 bits, four UTF-8 bytes
                final char low;
                // ++i moves past the low surrogate on success; on failure --i restores the index
                // of the unpaired char for the exception.
                if (i + 1 == len || !Character.isSurrogatePair(c, (low = input.charAt(++i)))) {
                    throw new UnpairedSurrogateException(--i, len);
                }
                int codePoint = Character.toCodePoint(c, low);
                // The lead byte is 0xF0 | (codePoint >>> 18), carrying the top three of 21 bits.
                bytes[offset++] = (byte) ((0xF << 4) | (codePoint >>> 18));
                bytes[offset++] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
                bytes[offset++] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
                bytes[offset++] = (byte) (0x80 | (0x3F & codePoint));
            } else {
                // This branch is reached when the output runs out of room; an unpaired surrogate
                // is reported as that, not as lack of space.
                if (Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE
                        && (i + 1 == len || !Character.isSurrogatePair(c, input.charAt(i + 1)))) {
                    throw new UnpairedSurrogateException(i, len);
                }
                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + offset);
            }
        }
        // This is an absolute position in bytes, not a count of bytes written.
        return offset;
    }
}
