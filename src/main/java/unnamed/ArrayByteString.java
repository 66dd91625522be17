/*
 * Wraps a byte array as an immutable byte string and indexes it through getOffsetInArray, which is
 * 0 here, so each read starts at the array's first element. equals checks identity, size and
 * cached hashes before rangeEquals scans both arrays. substring returns a BoundedByteString over
 * the same array, and decoding, UTF-8 checks and writes all pass the offset and size() through.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzhf;

import java.nio.charset.Charset;
import java.util.Objects;

public class ArrayByteString extends ByteStringBase {
    public final byte[] bytes;

    public ArrayByteString(byte[] bytes) {
        // Null is rejected up front; the caller's array is kept as given.
        Objects.requireNonNull(bytes);
        this.bytes = bytes;
    }

    public byte byteAt(int i) {
        return this.bytes[i];
    }

    public byte internalByteAt(int i) {
        return this.bytes[i];
    }

    public int size() {
        return this.bytes.length;
    }

    public final int partialHash(int h, int offset, int length) {
        return Hashing.hashBytes(h, this.bytes, getOffsetInArray() + 0, length);
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ByteString)) {
            return false;
        }
        if (size() != ((ByteString) other).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        if (other instanceof ArrayByteString) {
            ArrayByteString that = (ArrayByteString) other;
            int thisHash = cachedHash();
            int thatHash = that.cachedHash();
            // Two nonzero cached hashes that differ prove inequality without a scan; if either
            // hash is 0 the shortcut is skipped and the bytes decide.
            if ((thisHash != 0 && thatHash != 0 && thisHash != thatHash) || !rangeEquals(that, 0, size())) {
                return false;
            }
            return true;
        }
        // Other ByteString kinds decide equality themselves, with this as the argument.
        return other.equals(this);
    }

    public final boolean rangeEquals(ByteString other, int offset, int length) {
        if (length > other.size()) {
            int size = size();
            StringBuilder sb = new StringBuilder(40);
            sb.append("Length too large: ");
            sb.append(length);
            sb.append(size);
            throw new IllegalArgumentException(sb.toString());
        } else if (length > other.size()) {
            int size2 = other.size();
            StringBuilder sb2 = new StringBuilder(59);
            sb2.append("Ran off end of other: 0, ");
            sb2.append(length);
            sb2.append(", ");
            sb2.append(size2);
            throw new IllegalArgumentException(sb2.toString());
        } else if (!(other instanceof ArrayByteString)) {
            // Non-array strings are compared through equal-length prefixes taken from both sides.
            return other.substring(0, length).equals(substring(0, length));
        } else {
            ArrayByteString that = (ArrayByteString) other;
            byte[] thisBytes = this.bytes;
            byte[] thatBytes = that.bytes;
            int thisLimit = getOffsetInArray() + length;
            int thisIndex = getOffsetInArray();
            int thatIndex = that.getOffsetInArray();
            // Scans in step from each side's offset; e.g. length 3 with both offsets 0 compares
            // indices 0, 1 and 2 and stops at the first mismatch.
            while (thisIndex < thisLimit) {
                if (thisBytes[thisIndex] != thatBytes[thatIndex]) {
                    return false;
                }
                thisIndex++;
                thatIndex++;
            }
            return true;
        }
    }

    public int getOffsetInArray() {
        return 0;
    }

    public final ByteString substring(int beginIndex, int endIndex) {
        int length = checkBounds(0, endIndex, size());
        if (length == 0) {
            // A zero length returns the shared EMPTY instance rather than a new bounded string.
            return ByteString.EMPTY;
        }
        return new BoundedByteString(this.bytes, getOffsetInArray() + 0, length);
    }

    public final String toStringWithCharset(Charset charset) {
        return new String(this.bytes, getOffsetInArray(), size(), charset);
    }

    public final boolean isValidUtf8() {
        int offset = getOffsetInArray();
        // The end argument is an absolute array index, hence offset plus size().
        return Utf8.isValidUtf8Range(this.bytes, offset, size() + offset);
    }

    public final void writeTo(ByteOutput output) throws zzhf.zza {
        output.write(this.bytes, getOffsetInArray(), size());
    }
}
