/*
 * Byte stream whose getBuffer hands out its internal array without copying.
 */
package unnamed

import java.io.ByteArrayOutputStream

class ExposedByteArrayOutputStream : ByteArrayOutputStream {
    constructor(size: Int) : super(size)

    /**
     * The array can be longer than size(), so only its first size() bytes hold written data.
     */
    fun getBuffer(): ByteArray {
        return buf
    }
}
