/*
 * Supplies a fingerprint string for an authentication domain; implementations choose how.
 */
package com.peldenia.android_apps.keeper.autofill_api.util

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain

interface AndroidFingerprintProvider {
  fun getFingerprint(authenticationDomain: AuthenticationDomain): String
}
