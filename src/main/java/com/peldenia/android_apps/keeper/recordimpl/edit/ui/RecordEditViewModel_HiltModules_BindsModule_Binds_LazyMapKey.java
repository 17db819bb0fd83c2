/*
 * Holds RecordEditViewModel's fully qualified name as the string used for the lazy key of the
 * binds-module map entry.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class RecordEditViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * A code shrinker may rewrite this string when the class is renamed.
     */
    public static String className = "com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel";
}
