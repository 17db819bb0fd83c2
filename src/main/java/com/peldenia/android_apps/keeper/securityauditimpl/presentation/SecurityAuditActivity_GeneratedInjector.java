/*
 * Contract the component uses to fill a SecurityAuditActivity's injected fields.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation;

public interface SecurityAuditActivity_GeneratedInjector {
  void injectSecurityAuditActivity(SecurityAuditActivity securityAuditActivity);
}
