package com.peldenia.android_apps.keeper.common.di.dialog;

import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DialogModule_ProvidePopupProcessorFactory implements Factory<PopupProcessor> {
  /**
   * Returns the processor the module reaches through getInstance(); a null result throws here.
   */
  public static PopupProcessor providePopupProcessor(DialogModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePopupProcessor());
  }
}
