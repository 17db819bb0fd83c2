package com.veltalix.proto.api.record.v3.details;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;
import com.veltalix.proto.Records;

import java.util.List;

/**
 * Read access shared by RecordDataResponse and its builder. data holds Records.RecordData entries,
 * and forbiddenRecords holds raw byte entries.
 */
public interface RecordDataResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:record.v3.details.RecordDataResponse)
    MessageOrBuilder {

  List<Records.RecordData>
      getDataList();
  Records.RecordData getData(int index);
  int getDataCount();
  /**
   * Lets callers read entries as they stand, whether from a built message or a builder, without
   * building each one.
   */
  List<? extends Records.RecordDataOrBuilder>
      getDataOrBuilderList();
  Records.RecordDataOrBuilder getDataOrBuilder(
      int index);

  /**
   * @return A list containing the forbiddenRecords.
   */
  List<ByteString> getForbiddenRecordsList();
  /**
   * @return The count of forbiddenRecords.
   */
  int getForbiddenRecordsCount();
  /**
   * @param index The index of the element to return.
   * @return The forbiddenRecords at the given index.
   */
  ByteString getForbiddenRecords(int index);
}
