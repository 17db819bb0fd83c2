package com.veltalix.proto.api.drive.move;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by FolderRecordMove and its Builder. Every getter returns an empty ByteString,
 * never null, when its field is unset.
 */
public interface FolderRecordMoveOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.veltalix.proto.api.drive.move.FolderRecordMove)
    MessageOrBuilder {

  /**
   * <pre>
   * Source folder UID
   * </pre>
   *
   * <code>bytes source_folder_uid = 1;</code>
   * @return The sourceFolderUid.
   */
  ByteString getSourceFolderUid();

  /**
   * <pre>
   * Target folder UID
   * </pre>
   *
   * <code>bytes target_folder_uid = 2;</code>
   * @return The targetFolderUid.
   */
  ByteString getTargetFolderUid();

  /**
   * <pre>
   * Record UID
   * </pre>
   *
   * <code>bytes record_uid = 3;</code>
   * @return The recordUid.
   */
  ByteString getRecordUid();

  /**
   * <pre>
   * Encrypted record key
   * </pre>
   *
   * <code>bytes encrypted_record_key = 4;</code>
   * @return The encryptedRecordKey.
   */
  ByteString getEncryptedRecordKey();
}
