package com.veltalix.proto.api.folder.v3;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by ContinuationToken and its Builder, so callers can accept either.
 */
public interface ContinuationTokenOrBuilder extends
    // @@protoc_insertion_point(interface_extends:folder.v3.ContinuationToken)
    MessageOrBuilder {

  /**
   * <code>int64 lastModified = 1;</code>
   * @return The lastModified.
   */
  long getLastModified();
}
