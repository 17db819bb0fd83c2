/*
 * Creates the PresentationCreator from a Context by calling AutofillSingletonModule's provides
 * method.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationCreator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The recorded ApplicationContext qualifier means the Context parameter is bound to the
 * application context, not an activity's.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesPresentationCreatorFactory implements Factory<PresentationCreator> {
  public static PresentationCreator createPresentationCreator(Context context) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesPresentationCreator(context));
  }
}
