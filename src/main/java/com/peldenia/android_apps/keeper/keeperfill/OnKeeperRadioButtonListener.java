/*
 * Callback that NodeScannerImpl hands to the validator when checking each node for the Keeper
 * radio button.
 */
package com.peldenia.android_apps.keeper.keeperfill;

public interface OnKeeperRadioButtonListener {
    boolean isSelectingInputMethod();

    void KeeperRadioButtonFound();
}
