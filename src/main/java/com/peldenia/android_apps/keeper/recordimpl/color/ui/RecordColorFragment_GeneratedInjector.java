/*
 * Entry point installed in Hilt's fragment component, which implements injectRecordColorFragment.
 * Calling that method fills the injected members of the given RecordColorFragment.
 */
package com.peldenia.android_apps.keeper.recordimpl.color.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RecordColorFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RecordColorFragment_GeneratedInjector {
  void injectRecordColorFragment(RecordColorFragment recordColorFragment);
}
