/*
 * Holds the view model's fully qualified class name, the string form of the lazy key used by the
 * binds module's map entry.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class AutofillRecordAssociationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.autofill_impl.recordassociation.AutofillRecordAssociationViewModel";
}
