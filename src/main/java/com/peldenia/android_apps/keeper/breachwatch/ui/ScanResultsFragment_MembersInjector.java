package com.peldenia.android_apps.keeper.breachwatch.ui;

import com.peldenia.android_apps.keeper.recordlaunch.RecordLaunchDependencyInterface;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public abstract class ScanResultsFragment_MembersInjector implements MembersInjector<ScanResultsFragment> {
  public static void injectRecordLaunchDependencyInterface(ScanResultsFragment instance,
      RecordLaunchDependencyInterface recordLaunchDependencyInterface) {
    instance.recordLaunchDependencyInterface = recordLaunchDependencyInterface;
  }
}
