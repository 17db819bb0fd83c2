/*
 * A tour step whose instructions show the fragment's autofill screen; skip does nothing, and OK
 * launches the autofill request intent.
 */
package com.peldenia.android_apps.keeper.fastfill

class EnableAutofill(private val tourFragment: TourFragment) : TourFragment.Step {
    override fun displayInstructions() {
        tourFragment.displayAutofillScreen()
    }

    override fun skipButtonClicked() {
        //        Do nothing
    }

    override fun okButtonClicked() {
        tourFragment.launchRequestAutofillIntent()
    }
}
