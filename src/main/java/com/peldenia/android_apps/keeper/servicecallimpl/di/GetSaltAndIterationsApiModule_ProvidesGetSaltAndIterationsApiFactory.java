/*
 * Turns a DefaultGetSaltAndIterationsApi into the GetSaltAndIterationsApi interface through the
 * single shared GetSaltAndIterationsApiModule INSTANCE, so code that needs the interface is given
 * this implementation.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.getsaltanditerations.GetSaltAndIterationsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.getsaltanditerations.DefaultGetSaltAndIterationsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class GetSaltAndIterationsApiModule_ProvidesGetSaltAndIterationsApiFactory implements Factory<GetSaltAndIterationsApi> {
  public static GetSaltAndIterationsApi proxyProvidesGetSaltAndIterationsApi(
      DefaultGetSaltAndIterationsApi api) {
    // A null result from the provides method throws NullPointerException here instead of being
    // injected into dependents.
    return Preconditions.checkNotNullFromProvides(GetSaltAndIterationsApiModule.INSTANCE.providesGetSaltAndIterationsApi(api));
  }
}
