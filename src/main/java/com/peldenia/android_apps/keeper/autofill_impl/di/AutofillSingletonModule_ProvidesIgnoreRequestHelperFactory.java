/*
 * Supplies the IgnoreRequestHelper by passing DefaultIgnoreRequestHelper to the
 * AutofillSingletonModule singleton's provides method.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import com.peldenia.android_apps.keeper.autofill_impl.fill.DefaultIgnoreRequestHelper;
import com.peldenia.android_apps.keeper.autofill_impl.fill.IgnoreRequestHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesIgnoreRequestHelperFactory implements Factory<IgnoreRequestHelper> {
  /**
   * The default helper instance is the only input, and it is returned under the interface type.
   */
  public static IgnoreRequestHelper createIgnoreRequestHelper(DefaultIgnoreRequestHelper impl) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesIgnoreRequestHelper(impl));
  }
}
