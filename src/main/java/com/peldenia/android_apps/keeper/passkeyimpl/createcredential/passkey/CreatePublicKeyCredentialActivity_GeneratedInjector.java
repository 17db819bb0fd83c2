/*
 * Declares the one method a component implements to inject members into a
 * CreatePublicKeyCredentialActivity.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

public interface CreatePublicKeyCredentialActivity_GeneratedInjector {
  void injectCreatePublicKeyCredentialActivity(
      CreatePublicKeyCredentialActivity createPublicKeyCredentialActivity);
}
