/*
 * Fragment helpers build ViewModels through ManageSharedFolderViewModelFactory, plus a list
 * transform that swaps matching elements.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation.ManageSharedFolderViewModelFactory

/**
 * Uses this fragment's own store; the lazy runs requireActivity only on first access, so access it
 * after the fragment is attached.
 */
inline fun <reified VM : ViewModel> Fragment.manageSFViewModels() =
    createViewModelLazy(VM::class, { viewModelStore }) {
        ManageSharedFolderViewModelFactory(requireActivity().application)
    }


/**
 * Sibling child fragments share one instance. This throws if the fragment has no parent fragment.
 */
inline fun <reified VM : ViewModel> Fragment.manageSFParentViewModels() =
    createViewModelLazy(VM::class, { requireParentFragment().viewModelStore }) {
        ManageSharedFolderViewModelFactory(requireActivity().application)
    }

/**
 * Returns a new list and leaves the receiver unchanged; for example, [1,2,3] with an even-number
 * test and x*10 gives [1,20,3].
 */
fun <E> Iterable<E>.replace(replacementConditionBlock: (E) -> Boolean,
                            replacementObjectBlock: (E) -> E): List<E> {
    return map { if (replacementConditionBlock(it)) replacementObjectBlock(it) else it }
}
