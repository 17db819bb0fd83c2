/*
 * Produces the ShareAccountApi binding by taking a DefaultShareAccountApi from its provider and
 * passing it to ShareAccountApiModule.INSTANCE.providesShareAccountApi. The static method does the
 * module call and the null check, and get is only the provider lookup in front of it.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.shareaccount.ShareAccountApi;
import com.peldenia.android_apps.keeper.servicecallimpl.shareaccount.DefaultShareAccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareAccountApiModule_ProvidesShareAccountApiFactory implements Factory<ShareAccountApi> {
  private final Provider<DefaultShareAccountApi> shareAccountApiProvider;

  public ShareAccountApiModule_ProvidesShareAccountApiFactory(
      Provider<DefaultShareAccountApi> shareAccountApiProvider) {
    this.shareAccountApiProvider = shareAccountApiProvider;
  }

  @Override
  public ShareAccountApi get() {
    return providesShareAccountApi(shareAccountApiProvider.get());
  }

  public static ShareAccountApiModule_ProvidesShareAccountApiFactory create(
      Provider<DefaultShareAccountApi> shareAccountApiProvider) {
    return new ShareAccountApiModule_ProvidesShareAccountApiFactory(shareAccountApiProvider);
  }

  public static ShareAccountApi providesShareAccountApi(DefaultShareAccountApi shareAccountApi) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so the
    // binding never yields null.
    return Preconditions.checkNotNullFromProvides(ShareAccountApiModule.INSTANCE.providesShareAccountApi(shareAccountApi));
  }
}
