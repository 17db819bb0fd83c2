/*
 * A tour step that shows the install-keyboard screen; skip does nothing, and OK asks the fragment
 * to show the input methods.
 */
package com.peldenia.android_apps.keeper.fastfill

class InstallKeeperFillKeyboard(private val tourFragment: TourFragment) : TourFragment.Step {
    override fun displayInstructions() {
        tourFragment.displayInstallKeyboardScreen()
    }

    override fun skipButtonClicked() {
//        Do nothing
    }

    override fun okButtonClicked() {
        tourFragment.showInputMethods()
    }
}
