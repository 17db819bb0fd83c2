package com.veltalix.proto.api.record.v3.sharing;

/**
 * Read access shared by the message and its builder. Each getter returns the default (empty bytes
 * or false) for a field that is unset.
 */
public interface RecordSharingStateOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    /**
     * <code>bytes recordUid = 1;</code>
     *
     * @return The recordUid.
     */
    com.google.protobuf.ByteString getRecordUid();

    /**
     * <code>bool isDirectlyShared = 2;</code>
     *
     * @return The isDirectlyShared.
     */
    boolean getIsDirectlyShared();

    /**
     * <code>bool isIndirectlyShared = 3;</code>
     *
     * @return The isIndirectlyShared.
     */
    boolean getIsIndirectlyShared();

    /**
     * <code>bool isShared = 4;</code>
     *
     * @return The isShared.
     */
    boolean getIsShared();
}
