/*
 * Gets the ExecutorService from the ConcurrentModule singleton through a static creation method.
 */
package com.peldenia.android_apps.keeper.concurrentapi.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public abstract class ConcurrentModule_ProvidesExecutorServiceFactory implements Factory<ExecutorService> {
  public static ExecutorService createExecutorService() {
    // checkNotNullFromProvides throws if the module returns null, so callers always get a non-null
    // executor.
    return Preconditions.checkNotNullFromProvides(ConcurrentModule.INSTANCE.providesExecutorService());
  }
}
