/*
 * Read-only view shared by the remove response message and its builder: a list of per-item
 * results, plus a confirmation token, its expiry time and an error message with its raw UTF-8
 * bytes.
 */
package com.veltalix.proto.api.folder.v3.remove;

public interface RemoveResponseOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  java.util.List<com.veltalix.proto.api.folder.v3.remove.RemoveResult> 
      getResultsList();
  com.veltalix.proto.api.folder.v3.remove.RemoveResult getResults(int index);
  int getResultsCount();
  /**
   * The OrBuilder accessors let callers read results without first turning nested builders into
   * messages.
   */
  java.util.List<? extends com.veltalix.proto.api.folder.v3.remove.RemoveResultOrBuilder> 
      getResultsOrBuilderList();
  com.veltalix.proto.api.folder.v3.remove.RemoveResultOrBuilder getResultsOrBuilder(
      int index);

  /**
   * @return The confirmationToken.
   */
  com.google.protobuf.ByteString getConfirmationToken();

  /**
   * @return The tokenExpiresAt.
   */
  long getTokenExpiresAt();

  /**
   * @return The errorMessage.
   */
  String getErrorMessage();
  /**
   * @return The bytes for errorMessage.
   */
  com.google.protobuf.ByteString
      getErrorMessageBytes();
}
