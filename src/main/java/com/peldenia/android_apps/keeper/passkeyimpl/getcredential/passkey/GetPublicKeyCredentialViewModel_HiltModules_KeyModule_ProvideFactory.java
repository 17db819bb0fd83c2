/*
 * Hands the KeyModule key string to Dagger as a Factory. get and provide both delegate to
 * KeyModule.provide, and a null result is rejected with an exception.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GetPublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GetPublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GetPublicKeyCredentialViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded lazily, so the single shared factory that create returns is made on
   * first use.
   */
  private static final class InstanceHolder {
    private static final GetPublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GetPublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
