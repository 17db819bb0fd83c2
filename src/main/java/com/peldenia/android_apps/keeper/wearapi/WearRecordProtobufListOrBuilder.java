package com.peldenia.android_apps.keeper.wearapi;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view of the record list. When no records are present, the list is empty, not null. The
 * index-based getters accept only 0 to getWearRecordProtobufCount() minus 1 and throw for any
 * other index.
 */
public interface WearRecordProtobufListOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>repeated .WearRecordProtobuf wearRecordProtobuf = 1;</code>
   */
  List<com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf> 
      getWearRecordProtobufList();
  /**
   * <code>repeated .WearRecordProtobuf wearRecordProtobuf = 1;</code>
   */
  com.peldenia.android_apps.keeper.wearapi.WearRecordProtobuf getWearRecordProtobuf(int index);
  /**
   * <code>repeated .WearRecordProtobuf wearRecordProtobuf = 1;</code>
   */
  int getWearRecordProtobufCount();
  /**
   * <code>repeated .WearRecordProtobuf wearRecordProtobuf = 1;</code>
   */
  List<? extends com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufOrBuilder> 
      getWearRecordProtobufOrBuilderList();
  /**
   * <code>repeated .WearRecordProtobuf wearRecordProtobuf = 1;</code>
   */
  com.peldenia.android_apps.keeper.wearapi.WearRecordProtobufOrBuilder getWearRecordProtobufOrBuilder(
      int index);
}
