/*
 * Supplies a MasterPasswordValidator from the module's no-argument
 * providesMasterPasswordValidator. Every get() asks the module again and nothing is stored, so any
 * reuse of one validator comes from the module itself.
 */
package com.peldenia.android_apps.keeper.common.di.util;

import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MasterPasswordValidatorModule_ProvidesMasterPasswordValidatorFactory implements
    Factory<MasterPasswordValidator> {
  private final MasterPasswordValidatorModule module;

  public MasterPasswordValidatorModule_ProvidesMasterPasswordValidatorFactory(
      MasterPasswordValidatorModule module) {
    this.module = module;
  }

  @Override
  public MasterPasswordValidator get() {
    return providesMasterPasswordValidator(module);
  }

  public static MasterPasswordValidatorModule_ProvidesMasterPasswordValidatorFactory create(
      MasterPasswordValidatorModule module) {
    return new MasterPasswordValidatorModule_ProvidesMasterPasswordValidatorFactory(module);
  }

  public static MasterPasswordValidator providesMasterPasswordValidator(
      MasterPasswordValidatorModule instance) {
    // A null validator from the module raises NullPointerException here rather than reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesMasterPasswordValidator());
  }
}
