/*
 * Hilt installs this entry point in FragmentComponent, so only bindings reachable from a
 * fragment's component can fill BaseFragment's injected members when injectBaseFragment runs.
 */
package com.peldenia.android_apps.keeper.common;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point used to inject {@link BaseFragment}.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = BaseFragment.class)
@GeneratedEntryPoint
public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
