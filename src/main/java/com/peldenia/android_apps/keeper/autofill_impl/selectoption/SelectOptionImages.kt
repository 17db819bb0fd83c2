/*
 * Holds the drawable resource for the autofill logo, one set per theme.
 */
package com.peldenia.android_apps.keeper.autofill_impl.selectoption

import androidx.annotation.DrawableRes

data class SelectOptionImages(
        @DrawableRes val autofillLogo: Int
)
