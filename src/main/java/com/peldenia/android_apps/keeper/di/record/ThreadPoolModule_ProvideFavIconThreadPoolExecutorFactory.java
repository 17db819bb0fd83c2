/*
 * Supplies a ThreadPoolExecutor to Dagger's object graph by calling the module's
 * provideFavIconThreadPoolExecutor method. Both get and the static helper go through the same
 * null-checked call, and the factory keeps nothing but the module.
 */
package com.peldenia.android_apps.keeper.di.record;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadPoolModule_ProvideFavIconThreadPoolExecutorFactory implements Factory<ThreadPoolExecutor> {
  private final ThreadPoolModule module;

  public ThreadPoolModule_ProvideFavIconThreadPoolExecutorFactory(ThreadPoolModule module) {
    this.module = module;
  }

  @Override
  public ThreadPoolExecutor get() {
    return provideFavIconThreadPoolExecutor(module);
  }

  public static ThreadPoolModule_ProvideFavIconThreadPoolExecutorFactory create(
      ThreadPoolModule module) {
    return new ThreadPoolModule_ProvideFavIconThreadPoolExecutorFactory(module);
  }

  public static ThreadPoolExecutor provideFavIconThreadPoolExecutor(ThreadPoolModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // executor never reaches a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideFavIconThreadPoolExecutor());
  }
}
