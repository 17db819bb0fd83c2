/*
 * Declares a single callback that receives a VaultRow, its item position and a user-interaction
 * flag.
 */
package com.peldenia.android_apps.keeper.common.row;

import com.peldenia.android_apps.keeper.common.vault.node.VaultRow;

public interface RowClickListener {
    void onNodeClick(VaultRow buttonNode, int itemPosition, boolean userInteraction);
}
