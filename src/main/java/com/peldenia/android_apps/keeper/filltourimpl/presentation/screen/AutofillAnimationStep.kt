package com.peldenia.android_apps.keeper.filltourimpl.presentation.screen

import kotlin.ranges.IntRange

/**
 * Maps the progress of the autofill Lottie animation to the instruction
 * that is shown alongside it.
 *
 * *This map has to be updated if the progress values of the animation change.*
 *
 * @param animationProgressRange The range of progress values, as whole percentages
 * rounded down, during which this step's instruction is shown.
 * @see LottieAnimation
 */
enum class AutofillAnimationStep(val animationProgressRange: IntRange) {
    /**
     * Ranges must not overlap. Progress 91 to 100 is deliberately left out, so no step is shown
     * near the end.
     */
    KeeperAppears(0..19),
    KeeperDoesNotAppear(20..45),
    CreateOrAssociateRecord(46..90);

    companion object {
        /**
         * Get the step associated with the current animation progress.
         *
         * @param animationProgress The current progress of the animation as a fraction (0 to 1)
         * @return The matching step, or null if no step covers the progress
         */
        fun fromProgress(animationProgress: Float): AutofillAnimationStep? {
            // This truncates toward zero, so 0.199 becomes 19.9 and then 19, which is
            // KeeperAppears.
            val flooredProgress = (animationProgress * 100).toInt()
            // The first match in declaration order wins. Progress above 90 or below 0 returns
            // null.
            return entries.find { step ->
                step.animationProgressRange.contains(flooredProgress)
            }
        }
    }
}
