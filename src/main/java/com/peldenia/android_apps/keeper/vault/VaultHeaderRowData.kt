package com.peldenia.android_apps.keeper.vault

import androidx.annotation.DrawableRes

/**
 * Configuration class for [VaultHeaderRow]
 * @param recordType display name of the record type of records in this card
 * @param recordTypeCount number of records in this card for the record type
 * @param headerArrowResId resource id for icons reflecting if the card is expanded (down arrow) or minimized (right arrow)
 */
data class VaultHeaderRowData(val recordType: String, val recordTypeCount: Int, @DrawableRes val headerArrowResId: Int)
