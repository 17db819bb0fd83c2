/*
 * Declares the one method a Hilt component implements to inject GetPasswordCredentialActivity.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password;

public interface GetPasswordCredentialActivity_GeneratedInjector {
  void injectGetPasswordCredentialActivity(GetPasswordCredentialActivity getPasswordCredentialActivity);
}
