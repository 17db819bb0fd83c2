/*
 * Builds a ProfileHelper from four dependencies, each held as a Provider: the application Context,
 * the API, an AbstractEncrypterFactory and a KeyManager. On get(), all four providers are resolved
 * in that argument order and passed through the static providesProfileHelper to the module, whose
 * result must be non-null. No instance is kept here, so repeated get() calls ask the module again.
 */
package com.peldenia.android_apps.keeper.common.di.profile;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ProfileModule_ProvidesProfileHelperFactory implements Factory<ProfileHelper> {
  private final ProfileModule module;

  private final Provider<Context> appContextProvider;

  private final Provider<API> apiProvider;

  private final Provider<AbstractEncrypterFactory> abstractEncrypterFactoryProvider;

  private final Provider<KeyManager> keyManagerProvider;

  public ProfileModule_ProvidesProfileHelperFactory(ProfileModule module,
      Provider<Context> appContextProvider, Provider<API> apiProvider,
      Provider<AbstractEncrypterFactory> abstractEncrypterFactoryProvider,
      Provider<KeyManager> keyManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.apiProvider = apiProvider;
    this.abstractEncrypterFactoryProvider = abstractEncrypterFactoryProvider;
    this.keyManagerProvider = keyManagerProvider;
  }

  @Override
  public ProfileHelper get() {
    // Java evaluates the arguments left to right, so an exception from the context provider stops
    // the API, encrypter factory and key manager from being resolved at all.
    return providesProfileHelper(module, appContextProvider.get(), apiProvider.get(), abstractEncrypterFactoryProvider.get(), keyManagerProvider.get());
  }

  public static ProfileModule_ProvidesProfileHelperFactory create(ProfileModule module,
      Provider<Context> appContextProvider, Provider<API> apiProvider,
      Provider<AbstractEncrypterFactory> abstractEncrypterFactoryProvider,
      Provider<KeyManager> keyManagerProvider) {
    return new ProfileModule_ProvidesProfileHelperFactory(module, appContextProvider, apiProvider, abstractEncrypterFactoryProvider, keyManagerProvider);
  }

  /**
   * Static so the same construction can be done with dependencies already in hand, without
   * creating a factory.
   */
  public static ProfileHelper providesProfileHelper(ProfileModule instance, Context appContext,
      API api, AbstractEncrypterFactory abstractEncrypterFactory,
      KeyManager keyManager) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesProfileHelper(appContext, api, abstractEncrypterFactory, keyManager));
  }
}
