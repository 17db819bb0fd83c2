/*
 * Re-exposes GetDomainPasswordRulesApiEntryPoint unchanged through an empty inheriting interface.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_GetDomainPasswordRulesApiEntryPoint extends GetDomainPasswordRulesApiEntryPoint {
}
