/*
 * Detects and reads a stream of frames marked by a sync word, which may be preceded by ID3 tags.
 * sniff skips the tags and then scans peeked bytes for four consecutive frames linked by their
 * parsed sizes; read hands raw chunks of up to 2786 bytes to a PayloadReader, whose tracks are set
 * up in init. seek clears initialized so the next read restarts the payload at startTimeUs.
 */
package unnamed;

import java.io.EOFException;

public final class Id3SkippingExtractor implements Extractor {
    public static final int ID3_MARKER = TimeUtil.toIntCode("ID3");
    public final PayloadReader payloadReader;
    public final ByteReader packetBuffer;


    public final long startTimeUs;
    public boolean initialized;

    @Override
    public void release() {
    }

    @Override
    public boolean sniff(ExtractorInput input) throws EOFException, InterruptedException {
        ByteReader scratch = new ByteReader(10);
        int startPosition = 0;

        while (true) {
            // Each ID3 tag header is 10 bytes; startPosition accumulates across tags, so several
            // in a row are skipped.
            input.peekFully(scratch.data, 0, 10);
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() != ID3_MARKER) {
                input.resetPeek();
                // Restarts the sync search just past the last tag; the peek position now equals
                // the candidate offset.
                advancePeek(input, startPosition);
                int position = startPosition;

                while (true) {
                    int syncCount = 0;

                    while (true) {
                        input.peekFully(scratch.data, 0, 5);
                        scratch.setPosition(0);
                        if (scratch.readUnsignedShort() != 2935) {
                            input.resetPeek();
                            ++position;
                            // A mismatch moves the candidate one byte on and re-peeks from there;
                            // the search gives up after 8192 candidates past the tags.
                            if (position - startPosition >= 8192) {
                                return false;
                            }

                            advancePeek(input, position);
                            break;
                        }

                        if (++syncCount >= 4) {
                            return true;
                        }

                        int frameSize = FrameParser.parseFrameSize(scratch.data);
                        if (frameSize == -1) {
                            return false;
                        }

                        // The 5 header bytes are already peeked, so only the rest of the frame is
                        // skipped to reach the next header.
                        frameSize -= 5;
                        advancePeek(input, frameSize);
                    }
                }
            }

            // Skip the ID3 tag: 10-byte header plus its size.
            scratch.skipBytes(3);
            int length = scratch.readSyncSafeInt();
            startPosition += length + 10;
            advancePeek(input, length);
        }
    }

    @Override
    public int read(ExtractorInput input, SeekPosition seekPosition) throws EOFException, InterruptedException {
        int bytesRead = input.read(this.packetBuffer.data, 0, 2786);
        if (bytesRead == -1) {
            return -1;
        } else {
            this.packetBuffer.setPosition(0);
            this.packetBuffer.setLimit(bytesRead);
            if (!this.initialized) {
                // The first read after construction or seek starts the payload once with
                // startTimeUs.
                this.payloadReader.packetStarted(this.startTimeUs, true);
                this.initialized = true;
            }

            this.payloadReader.consume(this.packetBuffer);
            // Returns 0 to ask for another read and -1 once the input is exhausted.
            return 0;
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        this.payloadReader.createTracks(output, new TrackFactory.IdGenerator(0, 1));
        output.endTracks();
        output.setSeekMap(new SeekMap.DurationOnly(-9223372036854775807L));
    }

    @Override
    public void seek(long position, long timeUs) {
        this.initialized = false;
        this.payloadReader.seek();
    }

    public Id3SkippingExtractor(long startTimeUs) {
        this.startTimeUs = startTimeUs;
        this.payloadReader = new PayloadReader();
        this.packetBuffer = new ByteReader(2786);
    }

    public Id3SkippingExtractor() {
        this(0L);
    }

    private static void advancePeek(ExtractorInput input, int length) throws EOFException, InterruptedException {
        // Peeks into a throwaway array only to move the peek position; running out throws
        // EOFException.
        input.peekFully(new byte[length], 0, length);
    }
}
