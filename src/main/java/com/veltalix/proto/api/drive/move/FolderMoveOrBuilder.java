package com.veltalix.proto.api.drive.move;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by FolderMove and its Builder, so callers can accept either.
 */
public interface FolderMoveOrBuilder extends
    MessageOrBuilder {

  /**
   * @return The folderUid.
   */
  com.google.protobuf.ByteString getFolderUid();

  /**
   * @return The targetParentUid.
   */
  com.google.protobuf.ByteString getTargetParentUid();

  /**
   * @return The encryptedFolderKey.
   */
  com.google.protobuf.ByteString getEncryptedFolderKey();
}
