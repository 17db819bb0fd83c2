/*
 * Sealed set of account events, holding only a take-photo click.
 */
package com.peldenia.android_apps.keeper.account

sealed class AccountEvent {
    data object TakePhotoClicked : AccountEvent()
}
