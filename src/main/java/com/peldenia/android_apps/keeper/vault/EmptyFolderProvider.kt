/*
 * Supplies EmptyView.EMPTY_FOLDER on every call and keeps no state of its own.
 */
package com.peldenia.android_apps.keeper.vault

import com.peldenia.android_apps.keeper.common.EmptyView

internal object EmptyFolderProvider:Function0<EmptyView> {
    override fun invoke():EmptyView {
        return EmptyView.EMPTY_FOLDER
    }
}
