package com.peldenia.android_apps.keeper.breachwatch.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ScanResultsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ScanResultsFragment_GeneratedInjector {
  void injectScanResultsFragment(ScanResultsFragment scanResultsFragment);
}
