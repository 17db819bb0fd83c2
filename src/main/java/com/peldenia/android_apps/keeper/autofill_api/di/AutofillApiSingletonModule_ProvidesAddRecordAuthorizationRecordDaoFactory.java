/*
 * Supplies the AddRecordAuthorizationRecordDao binding for Dagger through
 * AutofillApiSingletonModule's provides method. get resolves a
 * DefaultAddRecordAuthorizationRecordDao from its provider and passes it, with the stored module
 * instance, to the static helper. The helper calls the module and rejects a null result. The value
 * bound to the interface type is whatever that module method returns, so the choice of
 * implementation is made there and not in this class.
 */
package com.peldenia.android_apps.keeper.autofill_api.di;

import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DefaultAddRecordAuthorizationRecordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutofillApiSingletonModule_ProvidesAddRecordAuthorizationRecordDaoFactory implements Factory<AddRecordAuthorization.AddRecordAuthorizationRecordDao> {
  private final AutofillApiSingletonModule module;

  private final Provider<DefaultAddRecordAuthorizationRecordDao> authorizationRecordDaoProvider;

  public AutofillApiSingletonModule_ProvidesAddRecordAuthorizationRecordDaoFactory(
      AutofillApiSingletonModule module,
      Provider<DefaultAddRecordAuthorizationRecordDao> authorizationRecordDaoProvider) {
    this.module = module;
    this.authorizationRecordDaoProvider = authorizationRecordDaoProvider;
  }

  @Override
  public AddRecordAuthorization.AddRecordAuthorizationRecordDao get() {
    return providesAddRecordAuthorizationRecordDao(module, authorizationRecordDaoProvider.get());
  }

  public static AutofillApiSingletonModule_ProvidesAddRecordAuthorizationRecordDaoFactory create(
      AutofillApiSingletonModule module,
      Provider<DefaultAddRecordAuthorizationRecordDao> authorizationRecordDaoProvider) {
    return new AutofillApiSingletonModule_ProvidesAddRecordAuthorizationRecordDaoFactory(module, authorizationRecordDaoProvider);
  }

  public static AddRecordAuthorization.AddRecordAuthorizationRecordDao providesAddRecordAuthorizationRecordDao(
      AutofillApiSingletonModule instance,
      DefaultAddRecordAuthorizationRecordDao authorizationRecordDao) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive null for this binding.
    return Preconditions.checkNotNullFromProvides(instance.providesAddRecordAuthorizationRecordDao(authorizationRecordDao));
  }
}
