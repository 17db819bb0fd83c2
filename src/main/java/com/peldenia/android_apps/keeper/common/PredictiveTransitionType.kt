package com.peldenia.android_apps.keeper.common

/**
 * Which of a fragment's transitions the predictive back gesture animates: the one that shows it
 * (ENTER), the one that leaves it (EXIT), or both.
 */
enum class PredictiveTransitionType {
    ENTER,
    EXIT,
    BOTH,
}
