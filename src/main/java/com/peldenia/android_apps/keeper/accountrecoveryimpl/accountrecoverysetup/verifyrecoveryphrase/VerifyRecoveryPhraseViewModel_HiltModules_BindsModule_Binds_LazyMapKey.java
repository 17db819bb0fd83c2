/*
 * Holds the fully qualified class name of VerifyRecoveryPhraseViewModel as a string, used as the
 * key of a lazily keyed map binding.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class VerifyRecoveryPhraseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * A plain string lets the key exist without loading the view model class.
     */
    public static String viewModelName = "com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseViewModel";
}
