/*
 * Holds a static helper that has TourModule turn a FillTourExposedUiImpl into the
 * FillTourExposedUi binding. A null return from the module method is rejected with an exception,
 * never passed on.
 */
package com.peldenia.android_apps.keeper.filltourimpl.di;

import com.peldenia.android_apps.keeper.filltourapi.FillTourExposedUi;
import com.peldenia.android_apps.keeper.filltourimpl.FillTourExposedUiImpl;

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
public abstract class TourModule_ProvidesFillTourExposedUiFactory implements Factory<FillTourExposedUi> {
  public static FillTourExposedUi createFillTourExposedUi(TourModule instance,
      FillTourExposedUiImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.providesFillTourExposedUi(impl));
  }
}
