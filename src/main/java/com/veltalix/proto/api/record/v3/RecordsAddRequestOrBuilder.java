package com.veltalix.proto.api.record.v3;

import com.veltalix.proto.Records;

/**
 * Read access to an add request: the records to add, a client time and the key type for security
 * data. The key type also has a raw int accessor, which keeps numbers unknown to this code.
 */
public interface RecordsAddRequestOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>repeated .record.v3.RecordAdd records = 1;</code>
   */
  java.util.List<RecordAdd> 
      getRecordsList();
  /**
   * <code>repeated .record.v3.RecordAdd records = 1;</code>
   */
  RecordAdd getRecords(int index);
  /**
   * <code>repeated .record.v3.RecordAdd records = 1;</code>
   */
  int getRecordsCount();
  /**
   * <code>repeated .record.v3.RecordAdd records = 1;</code>
   */
  java.util.List<? extends RecordAddOrBuilder> 
      getRecordsOrBuilderList();
  /**
   * <code>repeated .record.v3.RecordAdd records = 1;</code>
   */
  RecordAddOrBuilder getRecordsOrBuilder(
      int index);

  /**
   * <code>int64 clientTime = 2;</code>
   * @return The clientTime.
   */
  long getClientTime();

  /**
   * <code>.Records.RecordKeyType securityDataKeyType = 3;</code>
   * @return The enum numeric value on the wire for securityDataKeyType.
   */
  int getSecurityDataKeyTypeValue();
  /**
   * <code>.Records.RecordKeyType securityDataKeyType = 3;</code>
   * @return The securityDataKeyType.
   */
  Records.RecordKeyType getSecurityDataKeyType();
}
