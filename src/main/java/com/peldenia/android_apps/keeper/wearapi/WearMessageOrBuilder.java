package com.peldenia.android_apps.keeper.wearapi;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by a WearMessage and its builder. The six fields form a single oneof, so
 * at most one has...() returns true at a time. Setting one field clears whichever was set before.
 * Calling a get...() for a field that is not set returns that type's default instance, not null.
 */
public interface WearMessageOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
   * @return Whether the generateTotpMessage field is set.
   */
  boolean hasGenerateTotpMessage();
  /**
   * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
   * @return The generateTotpMessage.
   */
  com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessage getGenerateTotpMessage();
  /**
   * <code>.GenerateTotpMessage generateTotpMessage = 1;</code>
   */
  com.peldenia.android_apps.keeper.wearapi.GenerateTotpMessageOrBuilder getGenerateTotpMessageOrBuilder();

  /**
   * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
   * @return Whether the isDnaEnabledMessage field is set.
   */
  boolean hasIsDnaEnabledMessage();
  /**
   * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
   * @return The isDnaEnabledMessage.
   */
  com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessage getIsDnaEnabledMessage();
  /**
   * <code>.IsDnaEnabledMessage isDnaEnabledMessage = 2;</code>
   */
  com.peldenia.android_apps.keeper.wearapi.IsDnaEnabledMessageOrBuilder getIsDnaEnabledMessageOrBuilder();

  /**
   * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
   * @return Whether the savePublicKeyMessage field is set.
   */
  boolean hasSavePublicKeyMessage();
  /**
   * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
   * @return The savePublicKeyMessage.
   */
  com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessage getSavePublicKeyMessage();
  /**
   * <code>.SavePublicKeyMessage savePublicKeyMessage = 3;</code>
   */
  com.peldenia.android_apps.keeper.wearapi.SavePublicKeyMessageOrBuilder getSavePublicKeyMessageOrBuilder();

  /**
   * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
   * @return Whether the verifyTwoFactorMessage field is set.
   */
  boolean hasVerifyTwoFactorMessage();
  /**
   * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
   * @return The verifyTwoFactorMessage.
   */
  com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessage getVerifyTwoFactorMessage();
  /**
   * <code>.VerifyTwoFactorMessage verifyTwoFactorMessage = 4;</code>
   */
  com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorMessageOrBuilder getVerifyTwoFactorMessageOrBuilder();

  /**
   * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
   * @return Whether the generateTotpResponse field is set.
   */
  boolean hasGenerateTotpResponse();
  /**
   * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
   * @return The generateTotpResponse.
   */
  com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponse getGenerateTotpResponse();
  /**
   * <code>.GenerateTotpResponse generateTotpResponse = 5;</code>
   */
  com.peldenia.android_apps.keeper.wearapi.GenerateTotpResponseOrBuilder getGenerateTotpResponseOrBuilder();

  /**
   * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
   * @return Whether the verifyTwoFactorResponse field is set.
   */
  boolean hasVerifyTwoFactorResponse();
  /**
   * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
   * @return The verifyTwoFactorResponse.
   */
  com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponse getVerifyTwoFactorResponse();
  /**
   * <code>.VerifyTwoFactorResponse verifyTwoFactorResponse = 6;</code>
   */
  com.peldenia.android_apps.keeper.wearapi.VerifyTwoFactorResponseOrBuilder getVerifyTwoFactorResponseOrBuilder();

  /**
   * Returns which oneof field is set. When none is set, it returns the not-set constant rather
   * than null, so a switch over the result should handle that case too.
   */
  public com.peldenia.android_apps.keeper.wearapi.WearMessage.MessageCase getMessageCase();
}
