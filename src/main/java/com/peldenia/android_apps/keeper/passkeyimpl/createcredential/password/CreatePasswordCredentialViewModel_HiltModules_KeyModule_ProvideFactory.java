/*
 * Exposes KeyModule.provide() to Dagger as a Factory of String. A single shared instance is held
 * in a lazily loaded nested holder class. provide() wraps the module call in a non-null check.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreatePasswordCredentialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreatePasswordCredentialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialised only on first use, following the Java class loading rules.
    // Every call to create() then returns the same factory object.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Preconditions.checkNotNullFromProvides throws a NullPointerException if the module method
    // returns null. The constant string here never does, so the check always passes.
    return Preconditions.checkNotNullFromProvides(CreatePasswordCredentialViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreatePasswordCredentialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreatePasswordCredentialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
