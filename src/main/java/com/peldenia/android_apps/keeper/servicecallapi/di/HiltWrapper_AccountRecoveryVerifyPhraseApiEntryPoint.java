/*
 * Empty subtype of AccountRecoveryVerifyPhraseApiEntryPoint, usable wherever that interface is
 * expected.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_AccountRecoveryVerifyPhraseApiEntryPoint extends AccountRecoveryVerifyPhraseApiEntryPoint {
}
