package com.peldenia.android_apps.keeper.filltourapi

/**
 * Sealed interface representing the result of the TourActivity.
 */
sealed interface TourActivityResult {

    /**
     * TourActivity completed successfully.
     */
    data object Completed : TourActivityResult

    /**
     * TourActivity was canceled.
     */
    data object Canceled : TourActivityResult
}
