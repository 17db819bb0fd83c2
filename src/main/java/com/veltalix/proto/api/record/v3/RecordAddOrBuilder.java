package com.veltalix.proto.api.record.v3;

import com.google.protobuf.ByteString;
import com.veltalix.proto.Folder;
import com.veltalix.proto.Records;

/**
 * Read access to one record in an add request, shared by the message and its builder. Unset bytes
 * fields read as an empty ByteString. The enum fields also have raw int accessors, which keep
 * numbers this code does not know. audit, securityData and securityScoreData have has methods,
 * which are the only way to tell an absent value from a default one.
 */
public interface RecordAddOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>bytes recordUid = 1;</code>
   * @return The recordUid.
   */
  ByteString getRecordUid();

  /**
   * <code>bytes recordKey = 2;</code>
   * @return The recordKey.
   */
  ByteString getRecordKey();

  /**
   * <code>.Folder.EncryptedKeyType recordKeyType = 3;</code>
   * @return The enum numeric value on the wire for recordKeyType.
   */
  int getRecordKeyTypeValue();
  /**
   * <code>.Folder.EncryptedKeyType recordKeyType = 3;</code>
   * @return The recordKeyType.
   */
  Folder.EncryptedKeyType getRecordKeyType();

  /**
   * <code>.Folder.FolderKeyEncryptionType recordKeyEncryptedBy = 4;</code>
   * @return The enum numeric value on the wire for recordKeyEncryptedBy.
   */
  int getRecordKeyEncryptedByValue();
  /**
   * <code>.Folder.FolderKeyEncryptionType recordKeyEncryptedBy = 4;</code>
   * @return The recordKeyEncryptedBy.
   */
  Folder.FolderKeyEncryptionType getRecordKeyEncryptedBy();

  /**
   * <code>int64 clientModifiedTime = 5;</code>
   * @return The clientModifiedTime.
   */
  long getClientModifiedTime();

  /**
   * <code>bytes data = 6;</code>
   * @return The data.
   */
  ByteString getData();

  /**
   * <code>bytes nonSharedData = 7;</code>
   * @return The nonSharedData.
   */
  ByteString getNonSharedData();

  /**
   * <code>bytes folderUid = 8;</code>
   * @return The folderUid.
   */
  ByteString getFolderUid();

  /**
   * <code>repeated .Records.RecordLink recordLinks = 9;</code>
   */
  java.util.List<Records.RecordLink> 
      getRecordLinksList();
  /**
   * <code>repeated .Records.RecordLink recordLinks = 9;</code>
   */
  Records.RecordLink getRecordLinks(int index);
  /**
   * <code>repeated .Records.RecordLink recordLinks = 9;</code>
   */
  int getRecordLinksCount();
  /**
   * <code>repeated .Records.RecordLink recordLinks = 9;</code>
   */
  java.util.List<? extends Records.RecordLinkOrBuilder> 
      getRecordLinksOrBuilderList();
  /**
   * <code>repeated .Records.RecordLink recordLinks = 9;</code>
   */
  Records.RecordLinkOrBuilder getRecordLinksOrBuilder(
      int index);

  /**
   * <code>.Records.RecordAudit audit = 10;</code>
   * @return Whether the audit field is set.
   */
  boolean hasAudit();
  /**
   * <code>.Records.RecordAudit audit = 10;</code>
   * @return The audit.
   */
  Records.RecordAudit getAudit();
  /**
   * <code>.Records.RecordAudit audit = 10;</code>
   */
  Records.RecordAuditOrBuilder getAuditOrBuilder();

  /**
   * <code>.Records.SecurityData securityData = 11;</code>
   * @return Whether the securityData field is set.
   */
  boolean hasSecurityData();
  /**
   * <code>.Records.SecurityData securityData = 11;</code>
   * @return The securityData.
   */
  Records.SecurityData getSecurityData();
  /**
   * <code>.Records.SecurityData securityData = 11;</code>
   */
  Records.SecurityDataOrBuilder getSecurityDataOrBuilder();

  /**
   * <code>.Records.SecurityScoreData securityScoreData = 12;</code>
   * @return Whether the securityScoreData field is set.
   */
  boolean hasSecurityScoreData();
  /**
   * <code>.Records.SecurityScoreData securityScoreData = 12;</code>
   * @return The securityScoreData.
   */
  Records.SecurityScoreData getSecurityScoreData();
  /**
   * <code>.Records.SecurityScoreData securityScoreData = 12;</code>
   */
  Records.SecurityScoreDataOrBuilder getSecurityScoreDataOrBuilder();

  /**
   * <code>bytes recordKeyEncryptedByOwnerKey = 13;</code>
   * @return The recordKeyEncryptedByOwnerKey.
   */
  com.google.protobuf.ByteString getRecordKeyEncryptedByOwnerKey();
}
