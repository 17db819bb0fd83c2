/*
 * Stores a SessionResumptionAvailable on a BaseFragmentActivity by writing its field directly, so
 * that field must be visible from this package.
 */
package com.peldenia.android_apps.keeper.common;

import com.peldenia.android_apps.keeper.loginapi.sessionresumption.SessionResumptionAvailable;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public abstract class BaseFragmentActivity_MembersInjector implements MembersInjector<BaseFragmentActivity> {
  /**
   * Performs no null check; whatever value is passed is assigned as is.
   */
  public static void injectSessionResumptionAvailable(BaseFragmentActivity instance,
      SessionResumptionAvailable sessionResumptionAvailable) {
    instance.sessionResumptionAvailable = sessionResumptionAvailable;
  }
}
