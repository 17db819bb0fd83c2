/*
 * A welcome tour step that shows no instructions and ignores skip; OK tells the fragment the
 * welcome was shown.
 */
package com.peldenia.android_apps.keeper.fastfill

class DisplayWelcome(private val tourFragment: TourFragment) : TourFragment.Step {
    override fun displayInstructions() {
//        Do nothing
    }

    override fun skipButtonClicked() {
//        Do nothing
    }

    override fun okButtonClicked() {
        tourFragment.welcomeShown()
    }
}
