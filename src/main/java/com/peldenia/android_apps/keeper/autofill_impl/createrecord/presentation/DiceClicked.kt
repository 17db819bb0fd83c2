/*
 * Marks a click on the dice control as a data-free state change.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

object DiceClicked: PartialStateChange() {
}
