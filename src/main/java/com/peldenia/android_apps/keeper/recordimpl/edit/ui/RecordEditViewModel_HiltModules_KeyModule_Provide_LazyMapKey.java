/*
 * Holds RecordEditViewModel's fully qualified name as the string used for the lazy key of the
 * key-set entry.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class RecordEditViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    /**
     * It must equal the binds-module key string for both lookups to agree.
     */
    public static String className = "com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel";
}
