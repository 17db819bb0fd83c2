/*
 * Holds a static helper that has TourModule expose a TourActivityIntentImpl as the
 * TourActivityIntentApi binding. The module's result is checked for null before it is returned, so
 * a null provision fails immediately.
 */
package com.peldenia.android_apps.keeper.filltourimpl.di;

import com.peldenia.android_apps.keeper.filltourapi.TourActivityIntentApi;
import com.peldenia.android_apps.keeper.filltourimpl.TourActivityIntentImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class TourModule_ProvidesTourActivityIntentApiFactory implements Factory<TourActivityIntentApi> {
  public static TourActivityIntentApi createTourActivityIntentApi(TourModule instance,
      TourActivityIntentImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.providesTourActivityIntentApi(impl));
  }
}
