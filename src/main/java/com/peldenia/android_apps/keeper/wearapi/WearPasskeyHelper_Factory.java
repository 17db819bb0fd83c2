/*
 * Supplies WearPasskeyHelper for dependency injection, building a new instance with the
 * no-argument constructor on every get call.
 */
package com.peldenia.android_apps.keeper.wearapi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class WearPasskeyHelper_Factory implements Factory<WearPasskeyHelper> {
  @Override
  public WearPasskeyHelper get() {
    return newInstance();
  }

  public static WearPasskeyHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WearPasskeyHelper newInstance() {
    return new WearPasskeyHelper();
  }

  // Built on the first create call, when the JVM loads this holder class; later create calls
  // return that same factory.
  private static final class InstanceHolder {
    static final WearPasskeyHelper_Factory INSTANCE = new WearPasskeyHelper_Factory();
  }
}
