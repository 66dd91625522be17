package unnamed;

import com.google.android.gms.internal.measurement.zzig;

/**
 * Validates and encodes UTF-8 through Platform byte access. partialIsValidUtf8 returns a
 * carry-over state for a sequence cut off at limit, so a caller can continue checking in the next
 * chunk.
 */
public final class Utf8Processor3 extends Utf8Processor2 {

  /**
   * Validates {@code bytes[index..limit)} as UTF-8. Returns 0 if the bytes are valid and complete,
   * -1 if they are malformed, or a state value describing an incomplete trailing sequence.
   */
  @Override
  public final int partialIsValidUtf8(int state, byte[] bytes, int index, int limit) {
    // OR-ing the values makes the result negative if any one of them is negative, so a single
    // comparison catches a negative index, a negative limit, or a limit past the array end.
    if ((index | limit | bytes.length - limit) < 0) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("Array length=%d, index=%d, limit=%d", bytes.length, index, limit));
    }
    final long offset = index;
    int remaining = (int) (limit - offset);

    // Inputs of at least 16 bytes first skip their leading ASCII run in a quick scan.
    final int wideByteLimit = remaining >= 16 ? remaining : 0;
    int wideByteIndex = 0;
    // This scan only runs for inputs of 16 bytes or more. Shorter inputs go straight to the
    // general loop, which handles ASCII as well.
    for (; wideByteIndex < wideByteLimit; ++wideByteIndex) {
      // A negative signed byte has its high bit set, so it is not ASCII.
      if (Platform.getByte(bytes, offset + wideByteIndex) < 0) {
        break;
      }
    }
    remaining -= wideByteIndex;
    long arrayOffset = offset + wideByteIndex;

    for (; ; ) {
      // Skip a run of ASCII bytes.
      byte byte1 = 0;
      for (; remaining >= 1; --remaining) {
        byte1 = Platform.getByte(bytes, arrayOffset++);
        if (byte1 < 0) {
          break;
        }
      }
      // A break leaves remaining undecremented, so this is 0 only when every byte was ASCII.
      if (remaining == 0) {
        return 0;
      }

      // Counts byte1, which the loop above read but did not subtract because it broke out first.
      remaining--;
      // The first byte determines how many bytes are in this UTF-8 character.
      if (byte1 < (byte) 0xE0) {
        // Two-byte form.
        if (remaining == 0) {
          // Early termination: state == byte1
          return byte1;
        }
        remaining--;
        // Simultaneously checks for illegal trailing-byte in leading position and overlong 2-byte
        // form.
        if (byte1 < (byte) 0xC2) {
          // Rejects 0x80..0xC1: a stray continuation byte, or a lead byte of an overlong two-byte
          // form.
          return -1;
        }
        byte byte2 = Platform.getByte(bytes, arrayOffset++);
        // As signed bytes, continuation bytes 0x80..0xBF are -128..-65, so anything greater is
        // ASCII or a lead byte.
        if (byte2 > (byte) 0xBF) {
          return -1;
        }
      } else if (byte1 < (byte) 0xF0) {
        if (remaining < 2) {
          // Early termination:
          return incompleteSequenceLength(bytes, byte1, arrayOffset, remaining);
        }
        remaining -= 2;
        int byte2 = Platform.getByte(bytes, arrayOffset++);
        // 0xE0 needs byte2 of at least 0xA0, or the form is overlong. 0xED with byte2 of 0xA0 or
        // more would encode the surrogates U+D800..U+DFFF.
        if (byte2 > (byte) 0xBF
            // overlong? 5 most significant bits must not all be zero
            || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
            // Check for illegal surrogate codepoints
            || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
            || Platform.getByte(bytes, arrayOffset++) > (byte) 0xBF) {
          return -1;
        }
      } else {
        if (remaining < 3) {
          // Early termination:
          return incompleteSequenceLength(bytes, byte1, arrayOffset, remaining);
        }
        remaining -= 3;
        int byte2 = Platform.getByte(bytes, arrayOffset++);
        // Example for the shift check: F0 90 leaves 0 and passes, F0 8F leaves -1 and is overlong,
        // F4 8F leaves 0 and passes, F4 90 leaves 1 and is above U+10FFFF. Lead bytes F5..FF leave
        // a nonzero value.
        if (byte2 > (byte) 0xBF
            // Checks in one step that the leading byte is F0..F4 and that the
            // code point lies within U+10000..U+10FFFF.
            || (byte1 << 28) + (byte2 - (byte) 0x90) >> 30 != 0
            || Platform.getByte(bytes, arrayOffset++) > (byte) 0xBF
            || Platform.getByte(bytes, arrayOffset++) > (byte) 0xBF) {
          return -1;
        }
      }
    }
  }

  @Override
  public final int encodeUtf8(CharSequence in, byte[] bytes, int offset, int length) {
    int utf16Length = in.length();
    // Every char needs at least one byte, so this check alone makes the unchecked ASCII loop below
    // stay in bounds.
    if (utf16Length > length || bytes.length - length < offset) {
      throw new ArrayIndexOutOfBoundsException(
          "Failed writing " + in.charAt(utf16Length - 1) + " at index " + (offset + length));
    }
    int j = offset;
    int i = 0;
    int limit = offset + length;
    for (char c; i < utf16Length && (c = in.charAt(i)) < 0x80; i++) {
      Platform.putByte(bytes, j + i, (byte) c);
    }
    if (i == utf16Length) {
      // Returns the index one past the last byte written, not a count.
      return j + i;
    }
    j += i;
    for (char c; i < utf16Length; i++) {
      c = in.charAt(i);
      if (c < 0x80 && j < limit) {
        Platform.putByte(bytes, j++, (byte) c);
      } else if (c < 0x800 && j <= limit - 2) { // 11 bits, two UTF-8 bytes
        // The byte cast keeps the low 8 bits of 0x3C0 | (c >>> 6). Example: c = 0xE9 gives 0xC3
        // 0xA9.
        Platform.putByte(bytes, j++, (byte) ((0xF << 6) | (c >>> 6)));
        Platform.putByte(bytes, j++, (byte) (0x80 | (0x3F & c)));
      } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) && j <= limit - 3) {
        // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
        Platform.putByte(bytes, j++, (byte) ((0xF << 5) | (c >>> 12)));
        Platform.putByte(bytes, j++, (byte) (0x80 | (0x3F & (c >>> 6))));
        Platform.putByte(bytes, j++, (byte) (0x80 | (0x3F & c)));
      } else if (j <= limit - 4) {
        // Minimum code point represented by a surrogate pair is 0x10000, 17 bits,
        // four UTF-8 bytes
        final char low;
        // isSurrogatePair fails for a lone low surrogate too. ++i consumes the low char only when
        // a next char exists.
        if (i + 1 == in.length() || !Character.isSurrogatePair(c, (low = in.charAt(++i)))) {
          throw new UnpairedSurrogateException((i - 1), utf16Length);
        }
        int codePoint = Character.toCodePoint(c, low);
        Platform.putByte(bytes, j++, (byte) ((0xF << 4) | (codePoint >>> 18)));
        Platform.putByte(bytes, j++, (byte) (0x80 | (0x3F & (codePoint >>> 12))));
        Platform.putByte(bytes, j++, (byte) (0x80 | (0x3F & (codePoint >>> 6))));
        Platform.putByte(bytes, j++, (byte) (0x80 | (0x3F & codePoint)));
      } else {
        // If we are surrogates and we're not a surrogate pair, always throw an
        // UnpairedSurrogateException instead of an ArrayOutOfBoundsException.
        if ((Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE)
            && (i + 1 == in.length() || !Character.isSurrogatePair(c, in.charAt(i + 1)))) {
          // When space has run out, an unpaired surrogate is reported in preference to the
          // out-of-space error.
          throw new UnpairedSurrogateException(i, utf16Length);
        }
        throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + j);
      }
    }
    return j;
  }

  /**
   * Decodes UTF-8 encoded bytes into a {@link String}.
   *
   * @param bytes the encoded bytes
   * @param index the start index inclusive
   * @param size the number of bytes to decode
   */
  @Override
  public final String decodeUtf8(byte[] bytes, int index, int size) throws zzig {
    // bytes.length - index - size is negative exactly when the range runs past the end of the
    // array.
    if ((index | size | bytes.length - index - size) < 0) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("buffer length=%d, index=%d, size=%d", bytes.length, index, size));
    }
    int offset = index;
    final int limit = offset + size;

    // The longest possible resulting String is the same as the number of input bytes, when it is
    // all ASCII. For other cases, this over-allocates and we will truncate in the end.
    char[] resultArr = new char[size];
    int resultPos = 0;

    // Decode the ASCII prefix of the input first.
    while (offset < limit) {
      byte b = Platform.getByte(bytes, offset);
      if (!Utf8Decoder.isOneByte(b)) {
        break;
      }
      offset++;
      Utf8Decoder.handleOneByte(b, resultArr, resultPos++);
    }

    while (offset < limit) {
      byte byte1 = Platform.getByte(bytes, offset++);
      if (Utf8Decoder.isOneByte(byte1)) {
        Utf8Decoder.handleOneByte(byte1, resultArr, resultPos++);

        // Continue over the following run of ASCII bytes.
        while (offset < limit) {
          byte1 = Platform.getByte(bytes, offset);
          if (!Utf8Decoder.isOneByte(byte1)) {
            break;
          } else {
            Utf8Decoder.handleOneByte(byte1, resultArr, resultPos++);
          }
          offset++;
        }  // while
      } else if (Utf8Decoder.isTwoBytes(byte1)) {
        // A two-byte form needs one more byte before limit, otherwise the error from zzig.f() is
        // thrown.
        if (offset >= limit) {
          throw zzig.f();
        }

        byte byte2 = Platform.getByte(bytes, offset++);
        Utf8Decoder.handleTwoBytes(byte1, byte2, resultArr, resultPos++);
      } else if (Utf8Decoder.isThreeBytes(byte1)) {
        // Needs two more bytes before limit.
        if (offset >= limit - 1) {
          throw zzig.f();
        }

        byte byte2 = Platform.getByte(bytes, offset++);
        byte byte3 = Platform.getByte(bytes, offset++);
        Utf8Decoder.handleThreeBytes(byte1, byte2, byte3, resultArr, resultPos++);
      } else {
        // Needs three more bytes before limit.
        if (offset >= limit - 2) {
          throw zzig.f();
        }

        byte byte2 = Platform.getByte(bytes, offset++);
        byte byte3 = Platform.getByte(bytes, offset++);
        byte byte4 = Platform.getByte(bytes, offset++);
        Utf8Decoder.handleFourBytes(byte1, byte2, byte3, byte4, resultArr, resultPos++);
        resultPos++; // 4B char 需要两个 字符来表示。
      }
    }

    // resultArr was guaranteed to be large enough to hold the output string. However
    // it may be have over-allocated, requiring a truncating copy.
    return new String(resultArr, 0, resultPos);
  }

  /**
   * Computes the state for a multi-byte sequence that is cut off after {@code remaining} bytes.
   */
  public static int incompleteSequenceLength(byte[] bytes, int partialState, long offset, int remaining) {
    // Callers pass only 0, 1 or 2 bytes left over after the lead byte. Any other count is treated
    // as impossible.
    switch (remaining) {
      case 0: return Utf8Utils.incompleteState(partialState);
      case 1: return Utf8Utils.incompleteState(partialState, Platform.getByte(bytes, offset));
      case 2: return Utf8Utils.incompleteState(partialState, Platform.getByte(bytes, offset), Platform.getByte(bytes, offset + 1));
      default:
        throw new AssertionError();
    }
  }
}
