/*
 * Wraps a DataSource as an ExtractorInput that can look ahead before it consumes bytes. Bytes
 * fetched while peeking stay in buffer, whose index 0 sits at the absolute read position;
 * bufferLength counts how many are held and bufferPos is the peek offset within them. Reads and
 * skips take bytes from the front of buffer first and compact it, and only then pull more from the
 * source, so each consuming call that finds held bytes resets the peek offset. Every source read
 * goes through readFromSource, which checks for thread interruption and chooses between returning
 * -1 and throwing EOFException.
 */
package unnamed;

import java.io.EOFException;
import java.util.Arrays;

public final class BufferedInput implements ExtractorInput {
    public final DataSource dataSource;
    public final long streamLength;
    public long position;
    public byte[] buffer;
    public int bufferPos;
    public int bufferLength;
    /**
     * Throwaway destination for bytes skipped or discarded straight from the source; its size caps
     * each such source read at 4096 bytes.
     */
    public final byte[] scratch = new byte[4096];

    @Override
    public long getLength() {
        return this.streamLength;
    }

    @Override
    public boolean readOptionally(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException, InterruptedException {
        // Buffered bytes come first, then the loop fills the rest from the source, carrying the
        // running total. The result is -1 only when the buffer was empty and end of input is
        // allowed; any later shortfall throws EOFException.
        int remaining = this.readFromBuffer(target, offset, length);
        while (remaining < length && remaining != -1) {
            remaining = this.readFromSource(target, offset, length, remaining, allowEndOfInput);
        }
        this.commitRead(remaining);
        return remaining != -1;
    }

    @Override
    public boolean peekOptionally(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException, InterruptedException {
        if (!this.advance(length, allowEndOfInput)) {
            return false;
        } else {
            // advance has just moved bufferPos past the requested bytes, so they start at
            // bufferPos - length.
            System.arraycopy(this.buffer, this.bufferPos - length, target, offset, length);
            return true;
        }
    }

    @Override
    public long getPeekPosition() {
        // Buffer index 0 corresponds to position, so the peek position is position plus the peek
        // offset.
        return this.position + (long)this.bufferPos;
    }

    @Override
    public void skipFully(int length) throws EOFException, InterruptedException {
        // With allowEndOfInput false, skipPeek throws EOFException and never returns false.
        this.skipPeek(length, false);
    }

    @Override
    public int readUpTo(int maxLength) throws EOFException, InterruptedException {
        // Drops up to maxLength held bytes without copying them anywhere; only when none are held
        // does it read up to 4096 bytes from the source into scratch, which can give -1 at end of
        // input.
        int bufferedLength = this.drainBuffer(maxLength);
        if (bufferedLength == 0) {
            int targetLength = Math.min(maxLength, this.scratch.length);
            bufferedLength = this.readFromSource(this.scratch, 0, targetLength, 0, true);
        }

        this.commitRead(bufferedLength);
        return bufferedLength;
    }

    @Override
    public void resetPeek() {
        this.bufferPos = 0;
    }

    @Override
    public void advancePeek(int length) throws EOFException, InterruptedException {
        this.advance(length, false);
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws EOFException, InterruptedException {
        this.peekOptionally(target, offset, length, false);
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    // Fills the peek buffer so that it holds at least length more bytes past the peek position.
    public boolean advance(int length, boolean allowEndOfInput) throws EOFException, InterruptedException {
        this.ensureCapacity(length);
        // Bytes already held past the peek offset count toward length, so only the remainder is
        // fetched, written right after them.
        int maxLength = Math.min(this.bufferLength - this.bufferPos, length);

        while(maxLength < length) {
            maxLength = this.readFromSource(this.buffer, this.bufferPos, length, maxLength, allowEndOfInput);
            if (maxLength == -1) {
                return false;
            }
        }

        this.bufferPos += length;
        // Peeking past the held data extends bufferLength; peeking inside it leaves bufferLength
        // unchanged.
        this.bufferLength = Math.max(this.bufferLength, this.bufferPos);
        return true;
    }

    public final void commitRead(int bytesRead) {
        if (bytesRead != -1) {
            this.position += (long)bytesRead;
        }
    }

    public final void ensureCapacity(int capacity) {
        int requiredLength = this.bufferPos + capacity;
        if (requiredLength > this.buffer.length) {
            // Example: a 65536-byte buffer with bufferPos 0 and capacity 70000 gives
            // requiredLength 70000; the doubled size 131072 goes to TimeUtil.constrain with bounds
            // 135536 and 594288.
            int newPeekBufferLength = TimeUtil.constrain(this.buffer.length * 2, requiredLength + 65536, requiredLength + 524288);
            this.buffer = Arrays.copyOf(this.buffer, newPeekBufferLength);
        }

    }

    public final int readFromSource(byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput) throws EOFException, InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        } else {
            // Writes after the bytes already gathered and asks only for the rest; the return value
            // is the new running total.
            int bytesRead = this.dataSource.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
            if (bytesRead == -1) {
                // End of input is reported as -1 only if nothing was gathered for this request; a
                // partial read that hits the end throws.
                if (bytesAlreadyRead == 0 && allowEndOfInput) {
                    return -1;
                }

                throw new EOFException();
            } else {
                bytesAlreadyRead += bytesRead;
                return bytesAlreadyRead;
            }
        }
    }

    public final int readFromBuffer(byte[] target, int offset, int length) {
        if (this.bufferLength == 0) {
            return 0;
        } else {
            int bytesRead = Math.min(this.bufferLength, length);
            System.arraycopy(this.buffer, 0, target, offset, bytesRead);
            // Consumed bytes leave the front of buffer and the peek offset goes back to 0.
            this.compactBuffer(bytesRead);
            return bytesRead;
        }
    }

    public final int drainBuffer(int length) {
        int bufferedLength = Math.min(this.bufferLength, length);
        this.compactBuffer(bufferedLength);
        return bufferedLength;
    }

    // Skips bytes, first from the peek buffer and then from the source via the scratch array.
    public boolean skipPeek(int length, boolean allowEndOfInput) throws EOFException, InterruptedException {
        int bytesSkipped = this.drainBuffer(length);

        for(int skipFromBufferLength = Math.min(length, this.scratch.length + bytesSkipped); bytesSkipped < length && bytesSkipped != -1; skipFromBufferLength = Math.min(length, this.scratch.length + bytesSkipped)) {
            // The negative offset cancels bytesSkipped inside readFromSource, so each pass writes
            // from scratch index 0 and asks for at most 4096 bytes. Example: length 10000 with
            // nothing buffered reads 4096, then 4096, then 1808.
            int bytesSkippedNow = this.readFromSource(this.scratch, -bytesSkipped, skipFromBufferLength, bytesSkipped, allowEndOfInput);
            bytesSkipped = bytesSkippedNow;
        }

        this.commitRead(bytesSkipped);
        return bytesSkipped != -1;
    }

    // Drops the first length bytes of the peek buffer, shrinking it when much larger than needed.
    public final void compactBuffer(int length) {
        this.bufferLength -= length;
        this.bufferPos = 0;
        byte[] newBuffer = this.buffer;
        // Example: with a 1048576-byte array and 100 bytes left, 100 is below 524288, so those
        // bytes move to a fresh 65636-byte array.
        if (this.bufferLength < this.buffer.length - 524288) {
            newBuffer = new byte[65536 + this.bufferLength];
        }

        System.arraycopy(this.buffer, length, newBuffer, 0, this.bufferLength);
        this.buffer = newBuffer;
    }

    public BufferedInput(DataSource dataSource, long position, long streamLength) {
        this.dataSource = dataSource;
        this.position = position;
        this.streamLength = streamLength;
        // Starts with a 64 KiB buffer holding nothing; position is the absolute offset that the
        // first read maps to.
        this.buffer = new byte[65536];
    }

    @Override
    public int read(byte[] target, int offset, int length) throws EOFException, InterruptedException {
        // When bytes are held, only those are returned, even if fewer than length; the source is
        // read only when the buffer is empty, which may give fewer bytes or -1.
        int bytesRead = this.readFromBuffer(target, offset, length);
        if (bytesRead == 0) {
            bytesRead = this.readFromSource(target, offset, length, 0, true);
        }

        this.commitRead(bytesRead);
        return bytesRead;
    }

    @Override
    public void readFully(byte[] target, int offset, int length) throws EOFException, InterruptedException {
        // With allowEndOfInput false, running out before length bytes throws EOFException rather
        // than returning false.
        this.readOptionally(target, offset, length, false);
    }
}
