/*
 * Exposes an ImmutableBytes through the ByteSequence interface, forwarding index reads and size
 * unchanged, so bounds behavior is that of the wrapped bytes.
 */
package unnamed;

public final class ByteSequenceAdapter implements ByteSequence {
    public final ImmutableBytes bytes;

    public ByteSequenceAdapter(ImmutableBytes byteString) {
        this.bytes = byteString;
    }

    @Override
    public final byte byteAt(int index) {
        return this.bytes.byteAt(index);
    }

    @Override
    public final int size() {
        return this.bytes.size();
    }
}
