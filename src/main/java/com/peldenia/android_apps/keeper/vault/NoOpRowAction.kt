/*
 * Row callback that takes a VaultRow, its index and a flag, and does nothing.
 */
package com.peldenia.android_apps.keeper.vault

import com.peldenia.android_apps.keeper.common.vault.node.VaultRow

internal object NoOpRowAction:Function3<VaultRow, Int, Boolean, Unit> {
    override fun invoke(node:VaultRow, index:Int, flag:Boolean) {}
}
