/*
 * Supplies the PurgeDeletedRecordsApi binding. Each get fetches a DefaultPurgeDeletedRecordsApi
 * from the held provider and returns what DeletedRecordsModule's
 * provideDefaultPurgeDeletedRecordsApi makes of it. That step lives in a static method, so it can
 * also be called without building a factory.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.purgedeletedrecords.PurgeDeletedRecordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.purgedeletedrecords.DefaultPurgeDeletedRecordsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeletedRecordsModule_ProvideDefaultPurgeDeletedRecordsApiFactory implements Factory<PurgeDeletedRecordsApi> {
  private final Provider<DefaultPurgeDeletedRecordsApi> purgeDeletedRecordsApiProvider;

  public DeletedRecordsModule_ProvideDefaultPurgeDeletedRecordsApiFactory(
      Provider<DefaultPurgeDeletedRecordsApi> purgeDeletedRecordsApiProvider) {
    this.purgeDeletedRecordsApiProvider = purgeDeletedRecordsApiProvider;
  }

  @Override
  public PurgeDeletedRecordsApi get() {
    // No caching here; a second get asks the provider again.
    return provideDefaultPurgeDeletedRecordsApi(purgeDeletedRecordsApiProvider.get());
  }

  public static DeletedRecordsModule_ProvideDefaultPurgeDeletedRecordsApiFactory create(
      Provider<DefaultPurgeDeletedRecordsApi> purgeDeletedRecordsApiProvider) {
    return new DeletedRecordsModule_ProvideDefaultPurgeDeletedRecordsApiFactory(purgeDeletedRecordsApiProvider);
  }

  public static PurgeDeletedRecordsApi provideDefaultPurgeDeletedRecordsApi(
      DefaultPurgeDeletedRecordsApi purgeDeletedRecordsApi) {
    // Throws NullPointerException if the module method returns null, so no null reaches the
    // injection site.
    return Preconditions.checkNotNullFromProvides(DeletedRecordsModule.INSTANCE.provideDefaultPurgeDeletedRecordsApi(purgeDeletedRecordsApi));
  }
}
