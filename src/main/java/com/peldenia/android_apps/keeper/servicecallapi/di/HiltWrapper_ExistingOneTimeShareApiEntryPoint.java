/*
 * Adds no members; its contract is exactly ExistingOneTimeShareApiEntryPoint.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_ExistingOneTimeShareApiEntryPoint extends ExistingOneTimeShareApiEntryPoint {
}
