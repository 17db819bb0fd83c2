package com.veltalix.proto.api.folder.v3.remove;

/**
 * Read access shared by FolderRemoval and its Builder. getOperationTypeValue keeps numbers this
 * enum does not list.
 */
public interface FolderRemovalOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>bytes folder_uid = 1;</code>
   * @return The folderUid.
   */
  com.google.protobuf.ByteString getFolderUid();

  /**
   * <code>.folder.v3.remove.FolderOperationType operation_type = 2;</code>
   * @return The enum numeric value on the wire for operationType.
   */
  int getOperationTypeValue();
  /**
   * <code>.folder.v3.remove.FolderOperationType operation_type = 2;</code>
   * @return The operationType.
   */
  FolderOperationType getOperationType();
}
