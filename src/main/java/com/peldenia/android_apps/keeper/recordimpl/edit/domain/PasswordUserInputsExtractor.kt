/*
 * Gathers words a user typed into a record being edited, so a password can be checked against
 * them. Nested field states are walked breadth-first, and each kind turns its value into raw
 * strings: URLs become domain names, emails and logins lose the email domain, and dates become
 * date tokens. Address and payment card references pull tokens from the linked record through
 * recordExtractor, cached per uid. Every raw string is then split into words by
 * PasswordUserInputTokens.tokenizeWords.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PasswordUserInputTokens
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.RecordPasswordUserInputsExtractor
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EmailEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ExpirationDateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasskeyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PinEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PrivateKeyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PublicKeyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlEditFieldState

class PasswordUserInputsExtractor(
    private val recordExtractor: RecordPasswordUserInputsExtractor
) {
    /**
     * Lives as long as this instance and is never cleared, so a uid that is seen again reuses its
     * first lookup.
     */
    private val cache = mutableMapOf<String, List<String>>()

    fun extractUserInputs(fieldStates: List<RecordEditFieldState>): List<String> {
        val userInputs = mutableListOf<String>()
        // A copy is taken so that the removals and additions below leave the caller's list
        // untouched.
        val listToParse = fieldStates.toMutableList()

        // Walks nested field states breadth-first, collecting user-entered values
        while (listToParse.isNotEmpty()) {
            // Taking from the front and appending children at the end gives breadth-first order.
            // For example, [parent(A, B), C] is visited as parent, C, A, B.
            val fieldState = listToParse.removeAt(0)
            // A parent is expanded and is also matched by the when below, so a parent that is
            // also, for example, an UpdatableValueEditFieldState adds its own value as well as its
            // children's.
            if (fieldState is ParentEditFieldState) listToParse.addAll(fieldState.children)

            // Password, pin, key and file fields come before the generic
            // UpdatableValueEditFieldState branch, so their secret values are never collected,
            // even if they also match that type.
            when (fieldState) {
                is UrlEditFieldState -> userInputs.add(PasswordUserInputTokens.extractDomainName(fieldState.url))
                is EmailEditFieldState -> userInputs.add(PasswordUserInputTokens.stripEmailDomain(fieldState.email))
                is LoginEditFieldState -> userInputs.add(PasswordUserInputTokens.stripEmailDomain(fieldState.login))
                is DateEditFieldState -> userInputs.addAll(PasswordUserInputTokens.tokenizeDate(fieldState.date))
                is ExpirationDateEditFieldState -> userInputs.addAll(
                    PasswordUserInputTokens.tokenizeDate(fieldState.expirationDate)
                )
                is PasskeyEditFieldState -> {
                    userInputs.add(PasswordUserInputTokens.stripEmailDomain(fieldState.username))
                    // The relying party is added as is, with no domain extraction.
                    userInputs.add(fieldState.relyingParty)
                    userInputs.addAll(PasswordUserInputTokens.tokenizeDate(fieldState.createdDate))
                }
                is AddressRefEditFieldState -> {
                    // Only a selected address that has a uid adds tokens. With no selection
                    // nothing is added.
                    fieldState.addressDropdownState.selectedAddressMenuItemState?.addressRecordUid?.let { uid ->
                        userInputs.addAll(getTokensForUid(uid))
                    }
                }
                is PaymentCardRefEditFieldState -> {
                    fieldState.dropdownState.selectedCardMenuItemState?.paymentCardRecordUid?.let { uid ->
                        userInputs.addAll(getTokensForUid(uid))
                    }
                }
                is PasswordEditFieldState,
                is PinEditFieldState,
                is PrivateKeyEditFieldState,
                is PublicKeyEditFieldState,
                is FileEditFieldState -> {}
                is UpdatableValueEditFieldState -> userInputs.add(fieldState.getValue())
                else -> {}
            }
        }

        // Duplicates are kept. An email and a login that share a name both add its words.
        val finalTokens = userInputs.flatMap { PasswordUserInputTokens.tokenizeWords(it) }
        return finalTokens
    }

    private fun getTokensForUid(uid: String): List<String> {
        // getOrPut calls recordExtractor only when the uid is not yet cached.
        return cache.getOrPut(uid) {
            recordExtractor.extractInputsForUid(uid)
        }
    }
}
