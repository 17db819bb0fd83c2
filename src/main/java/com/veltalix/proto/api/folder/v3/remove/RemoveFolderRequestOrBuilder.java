package com.veltalix.proto.api.folder.v3.remove;

/**
 * Read access shared by the request message and its builder. The folders list comes with count and
 * index accessors.
 */
public interface RemoveFolderRequestOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The enum numeric value on the wire for action.
   */
  int getActionValue();
  /**
   * @return The action.
   */
  com.veltalix.proto.api.folder.v3.remove.RemoveAction getAction();

  java.util.List<com.veltalix.proto.api.folder.v3.remove.FolderRemoval> 
      getFoldersList();
  /**
   * The index must lie in 0..getFoldersCount()-1.
   */
  com.veltalix.proto.api.folder.v3.remove.FolderRemoval getFolders(int index);
  int getFoldersCount();
  java.util.List<? extends com.veltalix.proto.api.folder.v3.remove.FolderRemovalOrBuilder> 
      getFoldersOrBuilderList();
  com.veltalix.proto.api.folder.v3.remove.FolderRemovalOrBuilder getFoldersOrBuilder(
      int index);

  /**
   * @return The confirmationToken.
   */
  com.google.protobuf.ByteString getConfirmationToken();
}
