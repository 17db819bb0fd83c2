/*
 * Binds RevertRecordsApi through an instance of RevertRecordsApiModule, whereas the other
 * factories here call a shared INSTANCE. The module object is supplied once at construction and
 * reused for every get(), while the DefaultRevertRecordsApi is resolved from its provider on each
 * call.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.revertrecords.RevertRecordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.revertrecords.DefaultRevertRecordsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RevertRecordsApiModule_ProvidesRevertRecordsApiFactory implements Factory<RevertRecordsApi> {
  /**
   * Kept for the factory's lifetime. providesRevertRecordsApi is invoked on this object, so a null
   * module makes get() throw a NullPointerException.
   */
  private final RevertRecordsApiModule module;

  private final Provider<DefaultRevertRecordsApi> revertRecordsApiProvider;

  public RevertRecordsApiModule_ProvidesRevertRecordsApiFactory(RevertRecordsApiModule module,
      Provider<DefaultRevertRecordsApi> revertRecordsApiProvider) {
    this.module = module;
    this.revertRecordsApiProvider = revertRecordsApiProvider;
  }

  @Override
  public RevertRecordsApi get() {
    return providesRevertRecordsApi(module, revertRecordsApiProvider.get());
  }

  public static RevertRecordsApiModule_ProvidesRevertRecordsApiFactory create(
      RevertRecordsApiModule module, Provider<DefaultRevertRecordsApi> revertRecordsApiProvider) {
    return new RevertRecordsApiModule_ProvidesRevertRecordsApiFactory(module, revertRecordsApiProvider);
  }

  /**
   * Takes the module explicitly because the provides method is called on an instance here. A null
   * result from it raises a NullPointerException.
   */
  public static RevertRecordsApi providesRevertRecordsApi(RevertRecordsApiModule instance,
      DefaultRevertRecordsApi defaultRevertRecordsApi) {
    return Preconditions.checkNotNullFromProvides(instance.providesRevertRecordsApi(defaultRevertRecordsApi));
  }
}
