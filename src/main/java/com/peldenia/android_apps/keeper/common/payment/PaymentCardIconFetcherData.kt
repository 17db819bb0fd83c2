package com.peldenia.android_apps.keeper.common.payment

/**
 * What an image request for a payment card's brand icon carries: the card number, from which
 * [KeeperPaymentCardIconFetcher] works out the brand.
 */
data class PaymentCardIconFetcherData(val cardNumber: String)
