/*
 * Supplies the RecordAuthorizationChecker binding for Dagger through AutofillApiSingletonModule.
 * get resolves a RecordAuthorizationCheckerImpl from its provider. The static helper then passes
 * it to the module's provides method on the stored module instance and returns that result as the
 * interface type.
 */
package com.peldenia.android_apps.keeper.autofill_api.di;

import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker;
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationCheckerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutofillApiSingletonModule_ProvidesRecordAuthorizationCheckerFactory implements Factory<RecordAuthorizationChecker> {
  private final AutofillApiSingletonModule module;

  private final Provider<RecordAuthorizationCheckerImpl> checkerImplProvider;

  public AutofillApiSingletonModule_ProvidesRecordAuthorizationCheckerFactory(
      AutofillApiSingletonModule module,
      Provider<RecordAuthorizationCheckerImpl> checkerImplProvider) {
    this.module = module;
    this.checkerImplProvider = checkerImplProvider;
  }

  @Override
  public RecordAuthorizationChecker get() {
    // A new implementation value is requested from the provider on every call, so any reuse comes
    // from that provider's scoping.
    return providesRecordAuthorizationChecker(module, checkerImplProvider.get());
  }

  public static AutofillApiSingletonModule_ProvidesRecordAuthorizationCheckerFactory create(
      AutofillApiSingletonModule module,
      Provider<RecordAuthorizationCheckerImpl> checkerImplProvider) {
    return new AutofillApiSingletonModule_ProvidesRecordAuthorizationCheckerFactory(module, checkerImplProvider);
  }

  public static RecordAuthorizationChecker providesRecordAuthorizationChecker(
      AutofillApiSingletonModule instance, RecordAuthorizationCheckerImpl checkerImpl) {
    // A null return from the module makes this throw instead of being passed on.
    return Preconditions.checkNotNullFromProvides(instance.providesRecordAuthorizationChecker(checkerImpl));
  }
}
