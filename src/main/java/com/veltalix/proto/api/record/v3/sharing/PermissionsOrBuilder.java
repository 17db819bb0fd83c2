package com.veltalix.proto.api.record.v3.sharing;

/**
 * Read side shared by Permissions and its builder. Unset bytes fields read as an empty ByteString
 * and useEccKey reads as false. hasRules() tells an unset rules message apart from an empty one.
 */
public interface PermissionsOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>bytes recipientUid = 1;</code>
   * @return The recipientUid.
   */
  com.google.protobuf.ByteString getRecipientUid();

  /**
   * <code>bytes recordUid = 3;</code>
   * @return The recordUid.
   */
  com.google.protobuf.ByteString getRecordUid();

  /**
   * <code>bytes recordKey = 4;</code>
   * @return The recordKey.
   */
  com.google.protobuf.ByteString getRecordKey();

  /**
   * <code>bool useEccKey = 5;</code>
   * @return The useEccKey.
   */
  boolean getUseEccKey();

  /**
   * <code>.Folder.RecordAccessData rules = 6;</code>
   * @return Whether the rules field is set.
   */
  boolean hasRules();
  /**
   * <code>.Folder.RecordAccessData rules = 6;</code>
   * @return The rules.
   */
  com.veltalix.proto.Folder.RecordAccessData getRules();
  /**
   * <code>.Folder.RecordAccessData rules = 6;</code>
   */
  com.veltalix.proto.Folder.RecordAccessDataOrBuilder getRulesOrBuilder();
}
