/*
 * Supplies a SessionTokenTypeProvider to the dependency graph by calling the module's
 * providesSessionTokenTypeProvider with the AppAuthenticationParams taken from the injected
 * provider. The static create and providesSessionTokenTypeProvider methods let callers build the
 * factory or run the module method without an instance of this class, and both paths end in the
 * same null check.
 */
package com.peldenia.android_apps.keeper.common.di.util;

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.servicecallapi.SessionTokenTypeProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppAuthenticationParamsModule_ProvidesSessionTokenTypeProviderFactory implements Factory<SessionTokenTypeProvider> {
  private final AppAuthenticationParamsModule module;

  private final Provider<AppAuthenticationParams> appAuthenticationParamsProvider;

  public AppAuthenticationParamsModule_ProvidesSessionTokenTypeProviderFactory(AppAuthenticationParamsModule module, Provider<AppAuthenticationParams> appAuthenticationParamsProvider) {
    this.module = module;
    this.appAuthenticationParamsProvider = appAuthenticationParamsProvider;
  }

  @Override
  public SessionTokenTypeProvider get() {
    // Each call to get asks the provider for AppAuthenticationParams again, so the result follows
    // that provider's own scoping rather than being cached here.
    return providesSessionTokenTypeProvider(module, appAuthenticationParamsProvider.get());
  }

  public static AppAuthenticationParamsModule_ProvidesSessionTokenTypeProviderFactory create(AppAuthenticationParamsModule module, Provider<AppAuthenticationParams> appAuthenticationParamsProvider) {
    return new AppAuthenticationParamsModule_ProvidesSessionTokenTypeProviderFactory(module, appAuthenticationParamsProvider);
  }

  public static SessionTokenTypeProvider providesSessionTokenTypeProvider(AppAuthenticationParamsModule instance, AppAuthenticationParams appAuthenticationParams) {
    // checkNotNullFromProvides throws if the module method returns null, so a null never enters
    // the graph from this binding.
    return Preconditions.checkNotNullFromProvides(instance.providesSessionTokenTypeProvider(appAuthenticationParams));
  }
}
