package com.veltalix.proto.api.record.v3.sharing;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by the message and its builder. Getters return an empty ByteString, not null,
 * when the field is unset.
 */
public interface RevokedAccessOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.veltalix.proto.api.record.v3.sharing.RevokedAccess)
        MessageOrBuilder {

    /**
     * <code>bytes recordUid = 1;</code>
     *
     * @return The recordUid.
     */
    ByteString getRecordUid();

    /**
     * <code>bytes actorUid = 2;</code>
     *
     * @return The actorUid.
     */
    ByteString getActorUid();

}
