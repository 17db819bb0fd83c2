/*
 * Re-exposes AccountSummaryApiEntryPoint unchanged through an empty inheriting interface.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_AccountSummaryApiEntryPoint extends AccountSummaryApiEntryPoint {
}
