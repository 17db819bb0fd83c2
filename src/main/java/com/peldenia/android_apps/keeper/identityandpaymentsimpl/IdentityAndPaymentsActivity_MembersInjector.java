/*
 * Dagger members injector that fills IdentityAndPaymentsActivity's recordDefaults field.
 * injectMembers asks the provider for a value on each call and hands it to the static
 * injectRecordDefaults, which assigns the field directly, so that field must be reachable from
 * this package rather than private.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl;

import com.peldenia.android_apps.keeper.common.recordtype.domain.RecordDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdentityAndPaymentsActivity_MembersInjector implements MembersInjector<IdentityAndPaymentsActivity> {
  private final Provider<RecordDefaults> recordDefaultsProvider;

  public IdentityAndPaymentsActivity_MembersInjector(Provider<RecordDefaults> recordDefaultsProvider) {
    this.recordDefaultsProvider = recordDefaultsProvider;
  }

  public static MembersInjector<IdentityAndPaymentsActivity> create(
      Provider<RecordDefaults> recordDefaultsProvider) {
    return new IdentityAndPaymentsActivity_MembersInjector(recordDefaultsProvider);
  }

  @Override
  public void injectMembers(IdentityAndPaymentsActivity instance) {
    injectRecordDefaults(instance, recordDefaultsProvider.get());
  }

  public static void injectRecordDefaults(IdentityAndPaymentsActivity instance,
      RecordDefaults recordDefaults) {
    instance.recordDefaults = recordDefaults;
  }
}
