/*
 * Gives a fragment a lazy ViewModel from its parent fragment's store, so sibling fragments share
 * one instance; first access throws without a parent.
 */
package com.peldenia.android_apps.keeper.utilsui

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel

inline fun <reified VM: ViewModel> Fragment.parentViewModels(): Lazy<VM> = createViewModelLazy(
    VM::class, { requireParentFragment().viewModelStore }
)
