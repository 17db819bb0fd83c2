/*
 * Holds the fully qualified name of SortRecordTypesViewModel as a string, used as the lazy map key
 * for its binds module binding.
 */
package com.peldenia.android_apps.keeper.options.recordtypes.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class SortRecordTypesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

    public static String viewModelClassName = "com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesViewModel";
}
