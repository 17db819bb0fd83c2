/*
 * Read-only view of a sharing request that holds three repeated lists of Permissions messages, one
 * each for create, update and revoke, and an echo string. Each list can be read whole, by index,
 * by count, or as PermissionsOrBuilder views. As a MessageOrBuilder, it lets code read these
 * values from either a built message or a builder in progress. Callers should treat the returned
 * lists as views for reading and make any changes through the builder that owns them.
 */
package com.veltalix.proto.api.record.v3.sharing;

/**
 * Valid indexes for each per-index getter run from 0 to the matching count minus one. The
 * OrBuilder variants return the same entries typed as PermissionsOrBuilder, so a caller can read
 * them without forcing a build. getEcho returns the echo field as a String, and getEchoBytes
 * returns the same value as its UTF-8 encoded bytes, which is the form written on the wire.
 */
public
interface RequestOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    /**
     * <code>repeated .record.v3.sharing.Permissions createSharingPermissions</code>
     */
    java.util.List<com.veltalix.proto.api.record.v3.sharing.Permissions>
    getCreateSharingPermissionsList();

    /**
     * <code>repeated .record.v3.sharing.Permissions createSharingPermissions</code>
     */
    com.veltalix.proto.api.record.v3.sharing.Permissions getCreateSharingPermissions(int index);

    /**
     * <code>repeated .record.v3.sharing.Permissions createSharingPermissions</code>
     */
    int getCreateSharingPermissionsCount();

    /**
     * <code>repeated .record.v3.sharing.Permissions createSharingPermissions</code>
     */
    java.util.List<? extends com.veltalix.proto.api.record.v3.sharing.PermissionsOrBuilder>
    getCreateSharingPermissionsOrBuilderList();

    /**
     * <code>repeated .record.v3.sharing.Permissions createSharingPermissions</code>
     */
    com.veltalix.proto.api.record.v3.sharing.PermissionsOrBuilder getCreateSharingPermissionsOrBuilder(
            int index);

    /**
     * <code>repeated .record.v3.sharing.Permissions updateSharingPermissions</code>
     */
    java.util.List<com.veltalix.proto.api.record.v3.sharing.Permissions>
    getUpdateSharingPermissionsList();

    /**
     * <code>repeated .record.v3.sharing.Permissions updateSharingPermissions</code>
     */
    com.veltalix.proto.api.record.v3.sharing.Permissions getUpdateSharingPermissions(int index);

    /**
     * <code>repeated .record.v3.sharing.Permissions updateSharingPermissions</code>
     */
    int getUpdateSharingPermissionsCount();

    /**
     * <code>repeated .record.v3.sharing.Permissions updateSharingPermissions</code>
     */
    java.util.List<? extends com.veltalix.proto.api.record.v3.sharing.PermissionsOrBuilder>
    getUpdateSharingPermissionsOrBuilderList();

    /**
     * <code>repeated .record.v3.sharing.Permissions updateSharingPermissions</code>
     */
    com.veltalix.proto.api.record.v3.sharing.PermissionsOrBuilder getUpdateSharingPermissionsOrBuilder(
            int index);

    /**
     * <code>repeated .record.v3.sharing.Permissions revokeSharingPermissions</code>
     */
    java.util.List<com.veltalix.proto.api.record.v3.sharing.Permissions>
    getRevokeSharingPermissionsList();

    /**
     * <code>repeated .record.v3.sharing.Permissions revokeSharingPermissions</code>
     */
    com.veltalix.proto.api.record.v3.sharing.Permissions getRevokeSharingPermissions(int index);

    /**
     * <code>repeated .record.v3.sharing.Permissions revokeSharingPermissions</code>
     */
    int getRevokeSharingPermissionsCount();

    /**
     * <code>repeated .record.v3.sharing.Permissions revokeSharingPermissions</code>
     */
    java.util.List<? extends com.veltalix.proto.api.record.v3.sharing.PermissionsOrBuilder>
    getRevokeSharingPermissionsOrBuilderList();

    /**
     * <code>repeated .record.v3.sharing.Permissions revokeSharingPermissions</code>
     */
    com.veltalix.proto.api.record.v3.sharing.PermissionsOrBuilder getRevokeSharingPermissionsOrBuilder(
            int index);

    /**
     * <code>string echo</code>
     *
     * @return The echo.
     */
    String getEcho();

    /**
     * <code>string echo</code>
     *
     * @return The bytes for echo.
     */
    com.google.protobuf.ByteString getEchoBytes();
}
