/*
 * Supplies the GetStartedTaskDataHelper binding by passing a GetStartedTaskDataHelperImpl to the
 * given GetStartedModule and returning its result, unscoped and unqualified.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.di;

import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskDataHelper;
import com.peldenia.android_apps.keeper.getstartedimpl.GetStartedTaskDataHelperImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class GetStartedModule_ProvidesGetStartedTaskDataHelperFactory implements Factory<GetStartedTaskDataHelper> {
  public static GetStartedTaskDataHelper providesGetStartedTaskDataHelper(GetStartedModule module,
      GetStartedTaskDataHelperImpl instance) {
    // A null result from the module throws NullPointerException here instead of reaching the class
    // that injects it.
    return Preconditions.checkNotNullFromProvides(module.providesGetStartedTaskDataHelper(instance));
  }
}
