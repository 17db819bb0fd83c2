/*
 * A parcelable set of preformatted price and percent strings, all defaulting to empty, used to
 * pass promotion display data.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlgTwoPhaseAnnualPromotionUiData(
        var promoPrice: String = "",
        var monthlyPromoPrice: String = "",
        var regularPrice: String = "",
        var percentOff: String = "") : Parcelable
