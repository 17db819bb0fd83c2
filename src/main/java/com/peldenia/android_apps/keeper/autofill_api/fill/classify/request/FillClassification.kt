/*
 * Coarse categories for a fill request; None has no node mapping in ViewNodeClassificationMapper.
 */
package com.peldenia.android_apps.keeper.autofill_api.fill.classify.request

enum class FillClassification {
    Credential,
    Address,
    PaymentCard,
    PhoneNumber,
    None;
}
