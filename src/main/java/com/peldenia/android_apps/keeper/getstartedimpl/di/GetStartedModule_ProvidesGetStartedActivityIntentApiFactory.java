/*
 * Turns a GetStartedActivityIntentImpl into the GetStartedActivityIntentApi binding by handing it
 * to the given GetStartedModule's provider method, with no scope or qualifier on the binding.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.di;

import com.peldenia.android_apps.keeper.getstartedapi.GetStartedActivityIntentApi;
import com.peldenia.android_apps.keeper.getstartedimpl.GetStartedActivityIntentImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class GetStartedModule_ProvidesGetStartedActivityIntentApiFactory implements Factory<GetStartedActivityIntentApi> {
  public static GetStartedActivityIntentApi providesGetStartedActivityIntentApi(GetStartedModule instance,
      GetStartedActivityIntentImpl getStartedActivityIntentImpl) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // injection fails here rather than later in the consumer.
    return Preconditions.checkNotNullFromProvides(instance.providesGetStartedActivityIntentApi(getStartedActivityIntentImpl));
  }
}
