/*
 * Supplies JsonCommandDecorator instances for Dagger. On each get() it resolves an
 * EncryptedDeviceTokenModel from its provider and passes it to the JsonCommandDecorator
 * constructor.
 */
package com.peldenia.android_apps.keeper.common.api;

import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonCommandDecorator_Factory implements Factory<JsonCommandDecorator> {
  private final Provider<EncryptedDeviceTokenModel> encryptedDeviceTokenModelProvider;

  public JsonCommandDecorator_Factory(
      Provider<EncryptedDeviceTokenModel> encryptedDeviceTokenModelProvider) {
    this.encryptedDeviceTokenModelProvider = encryptedDeviceTokenModelProvider;
  }

  @Override
  public JsonCommandDecorator get() {
    // The token model is fetched on each call, not when the factory is built, so each decorator
    // receives whatever instance the model's binding yields at that moment.
    return newInstance(encryptedDeviceTokenModelProvider.get());
  }

  public static JsonCommandDecorator_Factory create(
      Provider<EncryptedDeviceTokenModel> encryptedDeviceTokenModelProvider) {
    return new JsonCommandDecorator_Factory(encryptedDeviceTokenModelProvider);
  }

  public static JsonCommandDecorator newInstance(
      EncryptedDeviceTokenModel encryptedDeviceTokenModel) {
    return new JsonCommandDecorator(encryptedDeviceTokenModel);
  }
}
