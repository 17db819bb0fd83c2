/*
 * Creates CredentialLoginStatus for Dagger from three providers: an Android Context, a KeyManager
 * and a LoginStatus. They stay unresolved until get() runs. newInstance takes the three values in
 * the same order.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.KeyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialLoginStatus_Factory implements Factory<CredentialLoginStatus> {
  private final Provider<Context> contextProvider;

  private final Provider<KeyManager> keyManagerProvider;

  private final Provider<LoginStatus> loginStatusProvider;

  public CredentialLoginStatus_Factory(Provider<Context> contextProvider,
      Provider<KeyManager> keyManagerProvider, Provider<LoginStatus> loginStatusProvider) {
    this.contextProvider = contextProvider;
    this.keyManagerProvider = keyManagerProvider;
    this.loginStatusProvider = loginStatusProvider;
  }

  @Override
  public CredentialLoginStatus get() {
    // Fetches context, key manager and login status in that order, then builds a new
    // CredentialLoginStatus each time.
    return newInstance(contextProvider.get(), keyManagerProvider.get(), loginStatusProvider.get());
  }

  public static CredentialLoginStatus_Factory create(Provider<Context> contextProvider,
      Provider<KeyManager> keyManagerProvider, Provider<LoginStatus> loginStatusProvider) {
    return new CredentialLoginStatus_Factory(contextProvider, keyManagerProvider, loginStatusProvider);
  }

  /**
   * Direct construction path used by get(). The argument order must match the
   * CredentialLoginStatus constructor.
   */
  public static CredentialLoginStatus newInstance(Context context, KeyManager keyManager,
      LoginStatus loginStatus) {
    return new CredentialLoginStatus(context, keyManager, loginStatus);
  }
}
