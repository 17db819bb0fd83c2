/*
 * Builds PrivilegedAllowListHelper instances through Dagger's Factory interface. The two providers
 * are stored, and each get call pulls a Context and a CoreUtilsFacade from them and hands both to
 * newInstance.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import android.content.Context;

import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivilegedAllowListHelper_Factory implements Factory<PrivilegedAllowListHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<CoreUtilsFacade> coreUtilsFacadeProvider;

  public PrivilegedAllowListHelper_Factory(Provider<Context> contextProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider) {
    this.contextProvider = contextProvider;
    this.coreUtilsFacadeProvider = coreUtilsFacadeProvider;
  }

  @Override
  public PrivilegedAllowListHelper get() {
    // Each call constructs a new helper; nothing is cached here, and the dependencies it receives
    // are whatever the providers return at that moment.
    return newInstance(contextProvider.get(), coreUtilsFacadeProvider.get());
  }

  public static PrivilegedAllowListHelper_Factory create(Provider<Context> contextProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider) {
    return new PrivilegedAllowListHelper_Factory(contextProvider, coreUtilsFacadeProvider);
  }

  public static PrivilegedAllowListHelper newInstance(Context context,
      CoreUtilsFacade coreUtilsFacade) {
    return new PrivilegedAllowListHelper(context, coreUtilsFacade);
  }
}
