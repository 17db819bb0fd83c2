package com.peldenia.android_apps.keeper.common.di.util;

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.servicecallapi.SessionTokenTypeProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AppAuthenticationParamsModule_ProvidesSessionTokenTypeProviderFactory implements Factory<SessionTokenTypeProvider> {
  public static SessionTokenTypeProvider provideSessionTokenTypeProvider(
      AppAuthenticationParamsModule instance, AppAuthenticationParams appAuthenticationParams) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, because
    // this @Provides binding may not be null.
    return Preconditions.checkNotNullFromProvides(instance.providesSessionTokenTypeProvider(appAuthenticationParams));
  }
}
