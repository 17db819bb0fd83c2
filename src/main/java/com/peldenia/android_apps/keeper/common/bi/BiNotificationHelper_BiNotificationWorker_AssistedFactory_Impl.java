/*
 * Implements the worker's assisted factory by forwarding each create call to a delegate factory,
 * which adds the injected parser and handler. The static create wraps one instance in a provider,
 * so the binding module can hand that instance out.
 */
package com.peldenia.android_apps.keeper.common.bi;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BiNotificationHelper_BiNotificationWorker_AssistedFactory_Impl implements BiNotificationHelper_BiNotificationWorker_AssistedFactory {
  private final BiNotificationHelper_BiNotificationWorker_Factory delegateFactory;

  BiNotificationHelper_BiNotificationWorker_AssistedFactory_Impl(
      BiNotificationHelper_BiNotificationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BiNotificationHelper.BiNotificationWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<BiNotificationHelper_BiNotificationWorker_AssistedFactory> create(
      BiNotificationHelper_BiNotificationWorker_Factory delegateFactory) {
    // InstanceFactory gives back this same wrapped object on every get, so every request shares
    // one assisted factory.
    return InstanceFactory.create(new BiNotificationHelper_BiNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
