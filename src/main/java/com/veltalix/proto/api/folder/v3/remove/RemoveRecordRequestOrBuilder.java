package com.veltalix.proto.api.folder.v3.remove;

/**
 * Read access shared by the request message and its builder. The records list comes with count and
 * index accessors.
 */
public interface RemoveRecordRequestOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The enum numeric value on the wire for action.
   */
  int getActionValue();
  /**
   * @return The action.
   */
  com.veltalix.proto.api.folder.v3.remove.RemoveAction getAction();

  java.util.List<com.veltalix.proto.api.folder.v3.remove.RecordRemoval> 
      getRecordsList();
  /**
   * The index must lie in 0..getRecordsCount()-1.
   */
  com.veltalix.proto.api.folder.v3.remove.RecordRemoval getRecords(int index);
  int getRecordsCount();
  java.util.List<? extends com.veltalix.proto.api.folder.v3.remove.RecordRemovalOrBuilder> 
      getRecordsOrBuilderList();
  com.veltalix.proto.api.folder.v3.remove.RecordRemovalOrBuilder getRecordsOrBuilder(
      int index);

  /**
   * @return The confirmationToken.
   */
  com.google.protobuf.ByteString getConfirmationToken();
}
