/*
 * Message contract: a byte-string field, serialized size, field info, and merging from a stream.
 */
package unnamed;

import com.google.android.gms.internal.icing.zzdk;

public interface ProtoMessage extends MessageOrBuilder {
    ByteStrings getByteStringField();

    int getSerializedSize();

    MessageInfo getFieldInfo();

    void mergeFrom(zzdk stream) throws zzdk.zza;
}
