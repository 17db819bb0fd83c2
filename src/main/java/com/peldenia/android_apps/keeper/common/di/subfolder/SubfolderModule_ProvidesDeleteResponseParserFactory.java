/*
 * Exposes DeleteResponseParserImpl as the DeleteProcessor.DeleteResponseParser interface, and
 * SubfolderModule decides what that interface resolves to. get() obtains the implementation from
 * parserProvider and hands it to the module through the static providesDeleteResponseParser. That
 * static method can also be called directly, without building a factory.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteProcessor;
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteResponseParserImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubfolderModule_ProvidesDeleteResponseParserFactory implements Factory<DeleteProcessor.DeleteResponseParser> {
  private final SubfolderModule module;

  /**
   * Resolves the concrete parser and is consulted once per get().
   */
  private final Provider<DeleteResponseParserImpl> parserProvider;

  public SubfolderModule_ProvidesDeleteResponseParserFactory(SubfolderModule module, Provider<DeleteResponseParserImpl> parserProvider) {
    this.module = module;
    this.parserProvider = parserProvider;
  }

  @Override
  public DeleteProcessor.DeleteResponseParser get() {
    return providesDeleteResponseParser(module, parserProvider.get());
  }

  public static SubfolderModule_ProvidesDeleteResponseParserFactory create(SubfolderModule module, Provider<DeleteResponseParserImpl> parserProvider) {
    return new SubfolderModule_ProvidesDeleteResponseParserFactory(module, parserProvider);
  }

  public static DeleteProcessor.DeleteResponseParser providesDeleteResponseParser(SubfolderModule instance, DeleteResponseParserImpl parser) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // get() never hands a null parser to its callers.
    return Preconditions.checkNotNullFromProvides(instance.providesDeleteResponseParser(parser));
  }
}
