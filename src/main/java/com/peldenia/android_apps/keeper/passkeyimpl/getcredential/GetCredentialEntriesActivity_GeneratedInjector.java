/*
 * Declares one method that injects dependencies into a GetCredentialEntriesActivity instance.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential;

public interface GetCredentialEntriesActivity_GeneratedInjector {
  void injectGetCredentialEntriesActivity(
      GetCredentialEntriesActivity getCredentialEntriesActivity);
}
