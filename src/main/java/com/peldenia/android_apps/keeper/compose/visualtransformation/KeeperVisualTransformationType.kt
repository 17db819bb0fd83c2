/*
 * Lists the display modes a field can use and turns each one into a concrete VisualTransformation.
 * Plain modes are data objects, and modes that need settings are data classes, so they compare by
 * value. create must run in composition because the factories it calls are composable.
 */
package com.peldenia.android_apps.keeper.compose.visualtransformation

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.intl.Locale

sealed class KeeperVisualTransformationType {
    data object None: KeeperVisualTransformationType() // Just return the text as is
    data object Masked: KeeperVisualTransformationType() // Just return the masked text
    data object ColoredCharacterTypes: KeeperVisualTransformationType() // Return the text with each character type colored differently
    data object LastFourVisible: KeeperVisualTransformationType() // Return the masked text with the last four visible
    data object PhoneNumber: KeeperVisualTransformationType()
    /**
     * When masked is true, this mode uses the last-four transformation with payment-card
     * formatting instead of the plain payment-card transformation.
     */
    data class PaymentCard(val masked: Boolean): KeeperVisualTransformationType()
    data class GroupedCharacters(val divider: Char, val groupChunkSize: Int): KeeperVisualTransformationType()
    data class Totp(val masked: Boolean): KeeperVisualTransformationType()

    @Composable
    fun create(): VisualTransformation {
        /**
         * The when is exhaustive over the sealed subtypes, so every new subtype needs a branch
         * here. GroupedCharacters keeps create's defaults, so it is never masked and groups text
         * of any length. PhoneNumber reads the region of the current locale each time this runs.
         */
        return when (this) {
            is ColoredCharacterTypes -> ColoredCharacterTypeVisualTransformation.create()
            is None -> VisualTransformation.None
            is Masked -> KeeperSecretVisualTransformation.create()
            is PaymentCard -> if (masked) LastFourVisibleVisualTransformation.create(isPaymentCard = true) else PaymentCardVisualTransformation.create()
            is LastFourVisible -> LastFourVisibleVisualTransformation.create()
            is PhoneNumber -> PhoneNumberVisualTransformation(localeRegionCode = Locale.current.region)
            is GroupedCharacters -> GroupedCharactersVisualTransformation.create(
                divider = divider,
                groupChunkSize = groupChunkSize
            )
            is Totp -> TotpVisualTransformation.create(masked = masked)
        }
    }
}
