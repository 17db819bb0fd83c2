/*
 * Hilt entry point in the fragment component; calling injectRecordFragment performs member
 * injection on a RecordFragment using that component's bindings.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = RecordFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RecordFragment_GeneratedInjector {
  void injectRecordFragment(RecordFragment recordFragmentUnsafe);
}
