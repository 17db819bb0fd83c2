/*
 * Supplies RecordUpdateHandler from SyncImplModule with no other inputs. get() hands the stored
 * module to the static helper, which calls the module method and rejects a null result.
 */
package com.peldenia.android_apps.keeper.syncimpl.di;

import com.peldenia.android_apps.keeper.common.record.RecordUpdateHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SyncImplModule_ProvidesRecordUpdateHandlerFactory implements Factory<RecordUpdateHandler> {
  private final SyncImplModule module;

  public SyncImplModule_ProvidesRecordUpdateHandlerFactory(SyncImplModule module) {
    this.module = module;
  }

  @Override
  public RecordUpdateHandler get() {
    // No instance is kept here; each call asks the module again, so any sharing of one handler has
    // to come from outside this class.
    return providesRecordUpdateHandler(module);
  }

  public static SyncImplModule_ProvidesRecordUpdateHandlerFactory create(SyncImplModule module) {
    return new SyncImplModule_ProvidesRecordUpdateHandlerFactory(module);
  }

  public static RecordUpdateHandler providesRecordUpdateHandler(SyncImplModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesRecordUpdateHandler());
  }
}
