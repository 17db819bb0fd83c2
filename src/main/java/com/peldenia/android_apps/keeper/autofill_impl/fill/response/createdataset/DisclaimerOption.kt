/*
 * Two-state flag for whether a disclaimer is shown or not.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset

enum class DisclaimerOption {
    ShowDisclaimer,
    NoDisclaimer
}
