/*
 * Entry point a component implements to inject an IdentityAndPaymentsActivity's fields.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl;

public interface IdentityAndPaymentsActivity_GeneratedInjector {
  void injectIdentityAndPaymentsActivity(IdentityAndPaymentsActivity identityAndPaymentsActivity);
}
