/*
 * Supplies a CredentialEventAuditor by calling the module's providesPasskeyEventAuditor. That
 * module method takes no arguments, so the factory holds only the module, and get() calls it
 * afresh each time.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.di;

import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialEventAuditor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PasskeySingletonModule_ProvidesPasskeyEventAuditorFactory implements Factory<CredentialEventAuditor> {
  private final PasskeySingletonModule module;

  public PasskeySingletonModule_ProvidesPasskeyEventAuditorFactory(
      PasskeySingletonModule module) {
    this.module = module;
  }

  @Override
  public CredentialEventAuditor get() {
    return providesPasskeyEventAuditor(module);
  }

  public static PasskeySingletonModule_ProvidesPasskeyEventAuditorFactory create(
      PasskeySingletonModule module) {
    return new PasskeySingletonModule_ProvidesPasskeyEventAuditorFactory(module);
  }

  public static CredentialEventAuditor providesPasskeyEventAuditor(PasskeySingletonModule module) {
    // A null return from the module method is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesPasskeyEventAuditor());
  }
}
