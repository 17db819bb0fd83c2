/*
 * Builds AssetStatementsMetaDataHelper objects for Dagger: get() takes a Context from the held
 * Provider and passes it to newInstance, so each call constructs a new helper.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksapi;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetStatementsMetaDataHelper_Factory implements Factory<AssetStatementsMetaDataHelper> {
  private final Provider<Context> contextProvider;

  public AssetStatementsMetaDataHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetStatementsMetaDataHelper get() {
    // The Context is fetched at call time, not when the factory is built, so the Provider's scope
    // decides which Context each helper gets.
    return newInstance(contextProvider.get());
  }

  public static AssetStatementsMetaDataHelper_Factory create(Provider<Context> contextProvider) {
    return new AssetStatementsMetaDataHelper_Factory(contextProvider);
  }

  public static AssetStatementsMetaDataHelper newInstance(Context context) {
    return new AssetStatementsMetaDataHelper(context);
  }
}
