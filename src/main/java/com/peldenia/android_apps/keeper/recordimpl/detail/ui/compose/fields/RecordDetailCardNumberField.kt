/*
 * Renders a payment card number in a record detail screen: an optional outer title above a
 * clickable card that holds a title, a card brand icon, the number and an optional mask toggle.
 * The masked flag in the state decides which text properties are built for the number, so the same
 * number string is shown either hidden or in monospace. Neither composable keeps its own state. A
 * tap or toggle only reports through the callbacks, and the display changes only when the caller
 * passes in new state. The brand icon is loaded asynchronously with Coil, with a tinted generic
 * card drawable shown while loading or on failure.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import coil.compose.AsyncImage

import com.peldenia.android_apps.keeper.common.payment.PaymentCardIconFetcherData
import com.peldenia.android_apps.keeper.compose.horizontalSpacerMedium
import com.peldenia.android_apps.keeper.compose.horizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.util.PainterUtil
import com.peldenia.android_apps.keeper.compose.util.maskToggleIcon
import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperVisualTransformationType
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldTextState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldOuterTitle
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldText
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldTitle
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldCard
import com.peldenia.android_apps.keeper.resources.R

@Composable
fun RecordDetailCardNumberField(
    state: RecordDetailCardNumberFieldState,
    onCardClick: (Boolean) -> Unit,
    onMaskToggle: () -> Unit,
) {
    Column {
        // isNullOrBlank is true for null, so the !! below cannot throw, and titles such as "" or "
        // " show no outer title at all.
        if (state.outerTitle.isNullOrBlank().not()) {
            RecordDetailFieldOuterTitle(text = state.outerTitle!!)
        }
        // The Boolean passed to onCardClick comes from RecordFieldCard and is forwarded unchanged.
        RecordFieldCard(
            onClick = onCardClick,
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text column all the row width left over after the
                    // toggle, which keeps the toggle at the right edge.
                    Column(modifier = Modifier.weight(1f)) {
                        RecordDetailFieldTitle(text = state.title)
                        Row {
                            // The icon always receives the full card number, so the brand is
                            // looked up even while the text is masked.
                            PaymentCardIcon(state.cardNumber)
                            horizontalSpacerMedium()
                            RecordDetailFieldText(
                                RecordDetailFieldTextState(
                                    text = state.cardNumber,
                                    textProperties = if (state.maskState.masked) {
                                        // Both branches use the PaymentCard transformation and
                                        // differ only in the masked flag. Monospace is
                                        // applied only to visible text.
                                        RecordDetailTextProperties.Masked(
                                            maskingVisualTransformation = KeeperVisualTransformationType.PaymentCard(
                                                masked = true
                                            )
                                        )
                                    } else {
                                        RecordDetailTextProperties.Visible(
                                            mono = true,
                                            visualTransformation = KeeperVisualTransformationType.PaymentCard(
                                                masked = false
                                            )
                                        )
                                    }
                                )
                            )
                        }
                    }
                    // The toggle is drawn only when enabled. With the default state both flags are
                    // false, so the number is visible and no toggle appears.
                    if (state.maskState.maskToggleEnabled) {
                        horizontalSpacerSmall()
                        // The icon follows the current masked value. onMaskToggle only reports the
                        // tap, so the caller must supply state with masked flipped before anything
                        // changes.
                        maskToggleIcon(isMasked = state.maskState.masked, onMaskToggle = onMaskToggle)
                    }
                }
            }
        )
    }
}

@Composable
fun PaymentCardIcon(cardNumber: String) {
    // The theme's icon size is used for both the width and the height of the brand image.
    val dimen = with(KeeperDimens) { MaterialTheme.dimens }.iconSize
    // One tinted painter serves as both the placeholder while loading and the fallback on error,
    // so a failed lookup looks the same as a generic card.
    val placeholder = PainterUtil.forwardingPainter(
        painter = painterResource(id = R.drawable.ic_card_record),
        colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.onSurfaceVariant)
    )
    // Coil chooses how to load the model by its type, so wrapping the number in
    // PaymentCardIconFetcherData sends it to whatever handles that type rather than treating the
    // string as a URL.
    AsyncImage(
        model = PaymentCardIconFetcherData(cardNumber),
        contentDescription = "",
        modifier = Modifier.size(size = dimen),
        placeholder = placeholder,
        error = placeholder,
    )
}
