/*
 * Read-only view of a sharing response that holds three repeated lists of Status messages, for
 * created, updated and revoked sharing. Each list can be read whole, by index, by count, or as
 * StatusOrBuilder views. Because it extends MessageOrBuilder, the same reading code works on a
 * finished message and on a builder still being filled.
 */
package com.veltalix.proto.api.record.v3.sharing;

/**
 * For each list, the per-index getter accepts indexes from 0 to the matching count minus one. The
 * OrBuilder list and per-index variants expose the same entries typed as StatusOrBuilder, so
 * callers can read Status values from a builder without building it first. The three lists are
 * read separately, and nothing in this interface relates an entry in one list to an entry in
 * another.
 */
public
interface ResponseOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus</code>
     */
    java.util.List<com.veltalix.proto.api.record.v3.sharing.Status>
    getCreatedSharingStatusList();

    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus</code>
     */
    com.veltalix.proto.api.record.v3.sharing.Status getCreatedSharingStatus(int index);

    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus</code>
     */
    int getCreatedSharingStatusCount();

    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus</code>
     */
    java.util.List<? extends com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>
    getCreatedSharingStatusOrBuilderList();

    /**
     * <code>repeated .record.v3.sharing.Status createdSharingStatus</code>
     */
    com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder getCreatedSharingStatusOrBuilder(
            int index);

    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus</code>
     */
    java.util.List<com.veltalix.proto.api.record.v3.sharing.Status>
    getUpdatedSharingStatusList();

    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus</code>
     */
    com.veltalix.proto.api.record.v3.sharing.Status getUpdatedSharingStatus(int index);

    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus</code>
     */
    int getUpdatedSharingStatusCount();

    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus</code>
     */
    java.util.List<? extends com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>
    getUpdatedSharingStatusOrBuilderList();

    /**
     * <code>repeated .record.v3.sharing.Status updatedSharingStatus</code>
     */
    com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder getUpdatedSharingStatusOrBuilder(
            int index);

    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus</code>
     */
    java.util.List<com.veltalix.proto.api.record.v3.sharing.Status>
    getRevokedSharingStatusList();

    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus</code>
     */
    com.veltalix.proto.api.record.v3.sharing.Status getRevokedSharingStatus(int index);

    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus</code>
     */
    int getRevokedSharingStatusCount();

    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus</code>
     */
    java.util.List<? extends com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder>
    getRevokedSharingStatusOrBuilderList();

    /**
     * <code>repeated .record.v3.sharing.Status revokedSharingStatus</code>
     */
    com.veltalix.proto.api.record.v3.sharing.StatusOrBuilder getRevokedSharingStatusOrBuilder(
            int index);
}
