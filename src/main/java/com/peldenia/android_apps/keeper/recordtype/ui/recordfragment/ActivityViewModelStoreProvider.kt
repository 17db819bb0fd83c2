package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

/** Supplies the hosting activity's [ViewModelStore] for activity-scoped view models. */
class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so call only
     * while attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
