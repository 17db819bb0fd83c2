/*
 * Identifies and labels a menu entry for adding a payment card.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class AddPaymentCardMenuItemState(
    val id: String,
    val title: String
)
