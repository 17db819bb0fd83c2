/*
 * The final tour step: showing its instructions fades out the tour, skip does nothing, and OK
 * saves and finishes.
 */
package com.peldenia.android_apps.keeper.fastfill

class SetupDone(private val tourFragment: TourFragment) : TourFragment.Step {
    override fun displayInstructions() {
        tourFragment.fadeOutTour()
    }

    override fun skipButtonClicked() {
//        Do nothing
    }

    override fun okButtonClicked() {
        tourFragment.saveAndFinish()
    }
}
