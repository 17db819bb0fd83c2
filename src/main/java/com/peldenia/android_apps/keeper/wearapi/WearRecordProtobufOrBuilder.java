package com.peldenia.android_apps.keeper.wearapi;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view of a single record. The string, int and bool fields have no has...() methods, so
 * an unset field reads as its default (an empty string, 0 or false) and cannot be told apart from
 * a value set to that default. passkeyField is the only field whose absence can be checked. Each
 * ...Bytes() getter returns the UTF-8 encoding of the matching string. The customFields getters
 * follow the usual repeated-field rules: the list is empty when nothing is set, and an index must
 * be below getCustomFieldsCount().
 */
public interface WearRecordProtobufOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>int32 userId = 1;</code>
   * @return The userId.
   */
  int getUserId();

  /**
   * <code>string uid = 2;</code>
   * @return The uid.
   */
  java.lang.String getUid();
  /**
   * <code>string uid = 2;</code>
   * @return The bytes for uid.
   */
  ByteString
      getUidBytes();

  /**
   * <code>string title = 3;</code>
   * @return The title.
   */
  java.lang.String getTitle();
  /**
   * <code>string title = 3;</code>
   * @return The bytes for title.
   */
  ByteString
      getTitleBytes();

  /**
   * <code>string login = 4;</code>
   * @return The login.
   */
  java.lang.String getLogin();
  /**
   * <code>string login = 4;</code>
   * @return The bytes for login.
   */
  ByteString
      getLoginBytes();

  /**
   * <code>string password = 5;</code>
   * @return The password.
   */
  java.lang.String getPassword();
  /**
   * <code>string password = 5;</code>
   * @return The bytes for password.
   */
  ByteString
      getPasswordBytes();

  /**
   * <code>string link = 6;</code>
   * @return The link.
   */
  java.lang.String getLink();
  /**
   * <code>string link = 6;</code>
   * @return The bytes for link.
   */
  ByteString
      getLinkBytes();

  /**
   * <code>repeated .CustomFieldProtobuf customFields = 7;</code>
   */
  List<com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf> 
      getCustomFieldsList();
  /**
   * <code>repeated .CustomFieldProtobuf customFields = 7;</code>
   */
  com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobuf getCustomFields(int index);
  /**
   * <code>repeated .CustomFieldProtobuf customFields = 7;</code>
   */
  int getCustomFieldsCount();
  /**
   * <code>repeated .CustomFieldProtobuf customFields = 7;</code>
   */
  List<? extends com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobufOrBuilder> 
      getCustomFieldsOrBuilderList();
  /**
   * <code>repeated .CustomFieldProtobuf customFields = 7;</code>
   */
  com.peldenia.android_apps.keeper.wearapi.CustomFieldProtobufOrBuilder getCustomFieldsOrBuilder(
      int index);

  /**
   * <code>string notes = 8;</code>
   * @return The notes.
   */
  java.lang.String getNotes();
  /**
   * <code>string notes = 8;</code>
   * @return The bytes for notes.
   */
  ByteString
      getNotesBytes();

  /**
   * <code>.PasskeyProtobuf passkeyField = 9;</code>
   * @return Whether the passkeyField field is set.
   */
  boolean hasPasskeyField();
  /**
   * <code>.PasskeyProtobuf passkeyField = 9;</code>
   * @return The passkeyField.
   */
  com.peldenia.android_apps.keeper.wearapi.PasskeyProtobuf getPasskeyField();
  /**
   * <code>.PasskeyProtobuf passkeyField = 9;</code>
   */
  com.peldenia.android_apps.keeper.wearapi.PasskeyProtobufOrBuilder getPasskeyFieldOrBuilder();

  /**
   * <code>bool watchFavorite = 10;</code>
   * @return The watchFavorite.
   */
  boolean getWatchFavorite();
}
