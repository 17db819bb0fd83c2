package com.veltalix.proto.api.record.v3.details;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access shared by RecordDataRequest and its Builder, so callers can read either without
 * building. Each recordUids entry is raw bytes, and order and duplicates are kept.
 */
public interface RecordDataRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.veltalix.proto.api.record.v3.details.RecordDataRequest)
    MessageOrBuilder {

  /**
   * <code>int64 clientTime = 1;</code>
   * @return The clientTime.
   */
  long getClientTime();

  /**
   * <pre>
   *array of record UIDs
   * </pre>
   *
   * <code>repeated bytes recordUids = 3;</code>
   * @return A list containing the recordUids.
   */
  List<ByteString> getRecordUidsList();
  /**
   * <pre>
   *array of record UIDs
   * </pre>
   *
   * <code>repeated bytes recordUids = 3;</code>
   * @return The count of recordUids.
   */
  int getRecordUidsCount();
  /**
   * <pre>
   *array of record UIDs
   * </pre>
   *
   * <code>repeated bytes recordUids = 3;</code>
   * @param index The index of the element to return.
   * @return The recordUids at the given index.
   */
  ByteString getRecordUids(int index);
}
