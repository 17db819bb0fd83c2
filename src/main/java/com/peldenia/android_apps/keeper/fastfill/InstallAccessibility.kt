/*
 * Drives the tour's accessibility step by swapping in the accessibility prompt buttons and screen.
 * OK and Skip both restore the default buttons; OK fades the tour back in, while Skip records the
 * skip and re-runs onResume.
 */
package com.peldenia.android_apps.keeper.fastfill

import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper

class InstallAccessibility(val tourFragment: TourFragment) : TourFragment.Step {
    override fun displayInstructions() {
        showAccessibilityPromptButtons()
        tourFragment.displayEnableAccessibilityScreen()
    }

    override fun okButtonClicked() {
        showDefaultPromptButtons()
        tourFragment.fadeInTour()
    }

    override fun skipButtonClicked() {
        InstallationHelper.accessibilitySkipped(true)
        showDefaultPromptButtons()
        tourFragment.onResume()
    }

    private fun showAccessibilityPromptButtons() {
        tourFragment.showAccessibilityPromptButtons()
    }

    private fun showDefaultPromptButtons() {
        tourFragment.showDefaultPromptButtons()
    }
}
