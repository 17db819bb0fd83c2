/*
 * Supplies the view model's key string from KeyModule.provide(). It is a single shared factory,
 * and each get() returns the same constant string.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreatePublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreatePublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Dagger's checkNotNullFromProvides throws if the module method returns null. The string
    // literal is never null, so this check always passes.
    return Preconditions.checkNotNullFromProvides(CreatePublicKeyCredentialViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The nested holder defers creating the factory until create() is first used.
     */
    private static final CreatePublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreatePublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
