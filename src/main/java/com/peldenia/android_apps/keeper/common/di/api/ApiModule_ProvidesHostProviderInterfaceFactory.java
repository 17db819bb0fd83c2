/*
 * Asks the module for a HostProviderInterface and throws NullPointerException if it returns null.
 */
package com.peldenia.android_apps.keeper.common.di.api;

import com.peldenia.android_apps.keeper.servicecallapi.HostProviderInterface;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class ApiModule_ProvidesHostProviderInterfaceFactory implements Factory<HostProviderInterface> {
  /**
   * The class is abstract and declares no get(), so callers use this static method with a module
   * instance.
   */
  public static HostProviderInterface proxyProvidesHostProviderInterface(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesHostProviderInterface());
  }
}
