package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteProcessor;
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteResponseParserImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SubfolderModule_ProvidesDeleteResponseParserFactory implements Factory<DeleteProcessor.DeleteResponseParser> {
  /**
   * Exposes DeleteResponseParserImpl through the DeleteProcessor.DeleteResponseParser interface,
   * so consumers depend only on the interface.
   */
  public static DeleteProcessor.DeleteResponseParser provideDeleteResponseParser(
      SubfolderModule instance, DeleteResponseParserImpl parser) {
    // checkNotNullFromProvides rejects a null parser with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesDeleteResponseParser(parser));
  }
}
