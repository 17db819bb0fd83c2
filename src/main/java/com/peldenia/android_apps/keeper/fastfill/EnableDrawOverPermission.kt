/*
 * A tour step that shows the draw-over-apps instructions text; skip does nothing, and OK asks the
 * fragment to show overlay permissions.
 */
package com.peldenia.android_apps.keeper.fastfill

class EnableDrawOverPermission(private val tourFragment: TourFragment) : TourFragment.Step {
    override fun displayInstructions() {
        tourFragment.drawOverlayScreenText()
    }

    override fun skipButtonClicked() {
//        don't do anything
    }

    override fun okButtonClicked() {
        tourFragment.showCanDrawOverlaysPermissions()
    }
}
