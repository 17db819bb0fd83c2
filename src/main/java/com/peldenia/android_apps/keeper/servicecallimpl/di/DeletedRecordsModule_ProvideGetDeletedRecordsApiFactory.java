/*
 * Supplies the GetDeletedRecordsApi binding from a DefaultGetDeletedRecordsApi obtained through a
 * provider. That object is passed through DeletedRecordsModule's provideGetDeletedRecordsApi and
 * checked for null. create and the public constructor only store the provider, and nothing is
 * resolved until get.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.getdeletedrecords.GetDeletedRecordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.getdeletedrecords.DefaultGetDeletedRecordsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeletedRecordsModule_ProvideGetDeletedRecordsApiFactory implements Factory<GetDeletedRecordsApi> {
  /**
   * Kept as a provider so the concrete object is not created when the factory is built.
   */
  private final Provider<DefaultGetDeletedRecordsApi> getDeletedRecordsApiProvider;

  public DeletedRecordsModule_ProvideGetDeletedRecordsApiFactory(
      Provider<DefaultGetDeletedRecordsApi> getDeletedRecordsApiProvider) {
    this.getDeletedRecordsApiProvider = getDeletedRecordsApiProvider;
  }

  @Override
  public GetDeletedRecordsApi get() {
    return provideGetDeletedRecordsApi(getDeletedRecordsApiProvider.get());
  }

  public static DeletedRecordsModule_ProvideGetDeletedRecordsApiFactory create(
      Provider<DefaultGetDeletedRecordsApi> getDeletedRecordsApiProvider) {
    return new DeletedRecordsModule_ProvideGetDeletedRecordsApiFactory(getDeletedRecordsApiProvider);
  }

  public static GetDeletedRecordsApi provideGetDeletedRecordsApi(
      DefaultGetDeletedRecordsApi getDeletedRecordsApi) {
    // A null from the module method surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DeletedRecordsModule.INSTANCE.provideGetDeletedRecordsApi(getDeletedRecordsApi));
  }
}
