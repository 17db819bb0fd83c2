/*
 * Holds an expiration date string and whether the renew option shows.
 */
package com.peldenia.android_apps.keeper.account

class ExpirationDateSectionState(val expirationDate: String, val isShowAccountRenew: Boolean)
