/*
 * Creates AndroidCallingAppInfoProvider for Dagger. It wraps a PrivilegedAllowListHelper provider
 * and resolves it only when get() or newInstance builds a new instance.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidCallingAppInfoProvider_Factory implements Factory<AndroidCallingAppInfoProvider> {
  private final Provider<PrivilegedAllowListHelper> privilegedAllowListHelperProvider;

  public AndroidCallingAppInfoProvider_Factory(
      Provider<PrivilegedAllowListHelper> privilegedAllowListHelperProvider) {
    this.privilegedAllowListHelperProvider = privilegedAllowListHelperProvider;
  }

  @Override
  public AndroidCallingAppInfoProvider get() {
    // Each call fetches the allow-list helper again and returns a new object.
    return newInstance(privilegedAllowListHelperProvider.get());
  }

  public static AndroidCallingAppInfoProvider_Factory create(
      Provider<PrivilegedAllowListHelper> privilegedAllowListHelperProvider) {
    return new AndroidCallingAppInfoProvider_Factory(privilegedAllowListHelperProvider);
  }

  /**
   * Builds the instance from a helper the caller already holds.
   */
  public static AndroidCallingAppInfoProvider newInstance(
      PrivilegedAllowListHelper privilegedAllowListHelper) {
    return new AndroidCallingAppInfoProvider(privilegedAllowListHelper);
  }
}
