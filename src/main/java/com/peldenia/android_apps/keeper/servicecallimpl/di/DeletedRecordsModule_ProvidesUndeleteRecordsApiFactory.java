/*
 * Supplies the UndeleteRecordsApi binding. get pulls a DefaultUndeleteRecordsApi from the stored
 * provider and routes it through DeletedRecordsModule's providesUndeleteRecordsApi, rejecting a
 * null result. The only order required is building the factory before calling get.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.undeleterecord.DefaultUndeleteRecordsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeletedRecordsModule_ProvidesUndeleteRecordsApiFactory implements Factory<UndeleteRecordsApi> {
  private final Provider<DefaultUndeleteRecordsApi> undeleteRecordsApiProvider;

  public DeletedRecordsModule_ProvidesUndeleteRecordsApiFactory(
      Provider<DefaultUndeleteRecordsApi> undeleteRecordsApiProvider) {
    this.undeleteRecordsApiProvider = undeleteRecordsApiProvider;
  }

  @Override
  public UndeleteRecordsApi get() {
    // Each call repeats the provider lookup; the factory holds no instance.
    return providesUndeleteRecordsApi(undeleteRecordsApiProvider.get());
  }

  public static DeletedRecordsModule_ProvidesUndeleteRecordsApiFactory create(
      Provider<DefaultUndeleteRecordsApi> undeleteRecordsApiProvider) {
    return new DeletedRecordsModule_ProvidesUndeleteRecordsApiFactory(undeleteRecordsApiProvider);
  }

  public static UndeleteRecordsApi providesUndeleteRecordsApi(
      DefaultUndeleteRecordsApi undeleteRecordsApi) {
    // Static so the same conversion can be used without an instance; a null from the module throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(DeletedRecordsModule.INSTANCE.providesUndeleteRecordsApi(undeleteRecordsApi));
  }
}
