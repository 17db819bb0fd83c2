/*
 * Exposes a DefaultHostProviderFacade as the HostProviderFacade type through the module, with null
 * rejected.
 */
package com.peldenia.android_apps.keeper.common.di.http;

import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade;
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class HttpModule_ProvidesHostProviderFacadeFactory implements Factory<HostProviderFacade> {
  public static HostProviderFacade createHostProviderFacade(HttpModule module,
      DefaultHostProviderFacade defaultHostProviderFacade) {
    // The module maps the default implementation to the interface binding; a null result throws a
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.providesHostProviderFacade(defaultHostProviderFacade));
  }
}
