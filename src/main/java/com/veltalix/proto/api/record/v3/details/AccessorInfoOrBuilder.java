/*
 * Read access to name, as text or as UTF-8 bytes, shared by AccessorInfo and its Builder.
 */
package com.veltalix.proto.api.record.v3.details;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface AccessorInfoOrBuilder extends MessageOrBuilder {
    String getName();

    ByteString getNameBytes();
}
