/*
 * Steps of recovery phrase verification, from empty input through checking to done.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase

enum class VerificationState {
    NoTextEntered, TextEntered, Verifying, VerificationFailed, VerificationSucceeded, Done
}
