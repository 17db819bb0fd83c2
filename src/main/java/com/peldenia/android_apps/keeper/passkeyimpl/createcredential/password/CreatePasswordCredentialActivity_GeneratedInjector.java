/*
 * Declares the single method Hilt calls to inject dependencies into a
 * CreatePasswordCredentialActivity instance.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password;

public interface CreatePasswordCredentialActivity_GeneratedInjector {
  void injectCreatePasswordCredentialActivity(CreatePasswordCredentialActivity createPasswordCredentialActivity);
}
