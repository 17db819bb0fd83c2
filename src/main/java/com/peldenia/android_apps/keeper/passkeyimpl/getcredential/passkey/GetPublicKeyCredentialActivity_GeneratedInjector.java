/*
 * Declares one method that injects dependencies into a GetPublicKeyCredentialActivity instance.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey;

public interface GetPublicKeyCredentialActivity_GeneratedInjector {
  void injectGetPublicKeyCredentialActivity(
      GetPublicKeyCredentialActivity getPublicKeyCredentialActivity);
}
