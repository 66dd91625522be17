/*
 * Converts 8-, 24- and 32-bit integer PCM to 16-bit PCM inside an ExoPlayer audio chain. configure
 * records the input format, and queueInput converts one input chunk into a reused direct buffer.
 * getOutput hands that buffer over once and leaves EMPTY_BUFFER in its place. End of stream is a
 * flag that, together with an empty output, makes isEnded true; flush clears both, and reset also
 * forgets the format.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Pcm16Converter implements AudioProcessor {

    /**
     * -1 and 0 mean not configured; reset returns these fields to those values.
     */
    public int inputSampleRate = -1;
    public int inputChannelCount = -1;
    public int inputEncoding = 0;
    public boolean inputEnded;
    /**
     * Reused across queueInput calls and replaced only when a chunk needs more room; outputBuffer
     * points at it while output is pending.
     */
    public ByteBuffer buffer = EMPTY_BUFFER;
    public ByteBuffer outputBuffer = buffer;

    @Override
    public boolean isActive() {
        // False before configure and when the input already uses encoding 2, the output encoding,
        // so there is nothing to convert.
        return inputEncoding != 0 && inputEncoding != 2;
    }

    @Override
    public int getOutputEncoding() {
        // Always output signed 16 bit values.
        return 2;
    }

    @Override
    public int getOutputChannelCount() {
        return inputChannelCount;
    }

    @Override
    public int getOutputSampleRateHz() {
        return inputSampleRate;
    }

    @Override
    public boolean configure(int sampleRate, int channelCount, int encoding)
            throws UnhandledFormatException {
        // Accepts 8, 16, 24 and 32 bit integer PCM.
        if (encoding != 3 && encoding != 2 && encoding != Integer.MIN_VALUE && encoding != 1073741824) {
            throw new UnhandledFormatException(sampleRate, channelCount, encoding);
        }
        // Returns false for an unchanged format so the caller can skip reconfiguring; true means
        // the new format is now stored.
        if (inputSampleRate == sampleRate
                && inputChannelCount == channelCount
                && inputEncoding == encoding) {
            return false;
        }
        inputSampleRate = sampleRate;
        inputChannelCount = channelCount;
        inputEncoding = encoding;
        return true;
    }

    @Override
    public void queueEndOfStream() {
        inputEnded = true;
    }

    @Override
    public boolean isEnded() {
        // True only after queueEndOfStream, and only once getOutput has taken the last converted
        // buffer.
        return inputEnded && outputBuffer == EMPTY_BUFFER;
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer outputBuffer = this.outputBuffer;
        // Handing the buffer out once keeps the same data from being returned twice.
        this.outputBuffer = EMPTY_BUFFER;
        return outputBuffer;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;

        int resampledSize;
        switch (inputEncoding) {
            case Integer.MIN_VALUE:
                // Output bytes per input: 24-bit keeps 2 of every 3 bytes, 8-bit grows each byte
                // to 2, and 32-bit keeps 2 of every 4. For example, 12 input bytes give 8, 24 and
                // 6 bytes.
                resampledSize = size / 3 * 2;
                break;
            case 3:
                resampledSize = size * 2;
                break;
            case 1073741824:
                resampledSize = size / 2;
                break;
            default:
                // Never happens.
                throw new IllegalStateException();
        }

        // When the buffer is reused, clear resets position and limit so writing starts at zero,
        // and any earlier output still held elsewhere is overwritten.
        if (buffer.capacity() < resampledSize) {
            buffer = ByteBuffer.allocateDirect(resampledSize).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) buffer).clear();
        }

        switch (inputEncoding) {
            case Integer.MIN_VALUE:
                // Drop the least significant byte of each 24-bit sample.
                for (int i = position; i < limit; i += 3) {
                    buffer.put(inputBuffer.get(i + 1));
                    buffer.put(inputBuffer.get(i + 2));
                }
                break;
            case 3:
                // Turn each unsigned 8-bit sample into a signed 16-bit one.
                for (int i = position; i < limit; i++) {
                    buffer.put((byte) 0);
                    // Example: input 0x00 becomes high byte -128, 0x80 becomes 0 and 0xFF becomes
                    // 127; the low byte is always zero.
                    buffer.put((byte) (((int) inputBuffer.get(i) & 0xff) - 128));
                }
                break;
            case 1073741824:
                // Keep the two most significant bytes of each 32-bit sample.
                for (int i = position; i < limit; i += 4) {
                    buffer.put(inputBuffer.get(i + 2));
                    buffer.put(inputBuffer.get(i + 3));
                }

                break;
            default:
                // Never happens.
                throw new IllegalStateException();
        }

        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) buffer).flip();
        // The flip above makes the written bytes readable from position zero; any earlier output
        // not yet taken is replaced.
        outputBuffer = buffer;
    }

    @Override
    public void flush() {
        outputBuffer = EMPTY_BUFFER;
        inputEnded = false;
    }

    @Override
    public void reset() {
        flush();
        inputSampleRate = -1;
        inputChannelCount = -1;
        inputEncoding = 0;
        // The buffer is dropped as well, so the next queueInput allocates a new one.
        buffer = EMPTY_BUFFER;
    }
}
