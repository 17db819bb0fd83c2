package com.veltalix.proto.api.folder.v3.remove;

public interface RemoveResultOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The itemUid.
   */
  com.google.protobuf.ByteString getItemUid();

  /**
   * @return The folderUid.
   */
  com.google.protobuf.ByteString getFolderUid();

  /**
   * @return The enum numeric value on the wire for status.
   */
  int getStatusValue();
  /**
   * @return The status.
   */
  com.veltalix.proto.api.folder.v3.remove.RemoveStatus getStatus();

  /**
   * @return Whether the impact field is set.
   */
  boolean hasImpact();
  /**
   * @return The impact.
   */
  com.veltalix.proto.api.folder.v3.remove.Impact getImpact();
  /**
   * Gives a view even when impact is unset, so call hasImpact() first to tell an absent impact
   * from a default one.
   */
  com.veltalix.proto.api.folder.v3.remove.ImpactOrBuilder getImpactOrBuilder();

  /**
   * @return Whether the error field is set.
   */
  boolean hasError();
  /**
   * @return The error.
   */
  com.veltalix.proto.api.folder.v3.remove.ItemError getError();
  /**
   * Gives a view even when error is unset, so call hasError() first to tell an absent error from a
   * default one.
   */
  com.veltalix.proto.api.folder.v3.remove.ItemErrorOrBuilder getErrorOrBuilder();
}
