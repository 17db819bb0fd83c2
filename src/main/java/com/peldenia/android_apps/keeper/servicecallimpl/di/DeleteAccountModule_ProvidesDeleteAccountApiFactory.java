/*
 * Supplies the DeleteAccountApi binding by taking a DeleteAccountImpl from a provider and passing
 * it through DeleteAccountModule's providesDeleteAccountApi, rejecting a null result. The factory
 * is built once via create, and get is then called whenever a DeleteAccountApi is injected.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.deleteaccount.DeleteAccountApi;
import com.peldenia.android_apps.keeper.servicecallimpl.deleteaccount.DeleteAccountImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeleteAccountModule_ProvidesDeleteAccountApiFactory implements Factory<DeleteAccountApi> {
  /**
   * The provider is asked on each get, so instance sharing follows its scope, not this class.
   */
  private final Provider<DeleteAccountImpl> deleteAccountApiProvider;

  public DeleteAccountModule_ProvidesDeleteAccountApiFactory(
      Provider<DeleteAccountImpl> deleteAccountApiProvider) {
    this.deleteAccountApiProvider = deleteAccountApiProvider;
  }

  @Override
  public DeleteAccountApi get() {
    return providesDeleteAccountApi(deleteAccountApiProvider.get());
  }

  public static DeleteAccountModule_ProvidesDeleteAccountApiFactory create(
      Provider<DeleteAccountImpl> deleteAccountApiProvider) {
    return new DeleteAccountModule_ProvidesDeleteAccountApiFactory(deleteAccountApiProvider);
  }

  public static DeleteAccountApi providesDeleteAccountApi(DeleteAccountImpl deleteAccountApi) {
    return Preconditions.checkNotNullFromProvides(DeleteAccountModule.INSTANCE.providesDeleteAccountApi(deleteAccountApi));
  }
}
