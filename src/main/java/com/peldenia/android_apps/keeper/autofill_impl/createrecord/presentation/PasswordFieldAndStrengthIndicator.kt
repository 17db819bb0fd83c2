/*
 * Renders a password entry field with an animated strength meter below it and a dice icon to its
 * right. The field holds no state of its own: it shows passwordValue and passes each edit to
 * onChange, while the caller supplies passwordRating and handles onDiceClick. The rating's ordinal
 * sets how full the meter is, and UiPasswordRating supplies the meter's colours and the badge's
 * optional icon and label.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.autofill_impl.R
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.peldenia.android_apps.keeper.compose.KeeperLinearProgressIndicator
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordRating
import com.peldenia.android_apps.keeper.passwordconfigapi.UiPasswordRating

@Composable
fun PasswordFieldAndStrengthIndicator(
    passwordValue: String,
    passwordRating: PasswordRating,
    onDiceClick: () -> Unit,
    onChange: (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) makes this column take all the row width left over after the dice column
            // is measured at its natural size.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = passwordValue,
                    onValueChange = onChange,
                    label = { Text(stringResource(R.string.secret2_header)) },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                )

                // The same themed standard padding is used for the badge icon and the dice, so the
                // spacing stays consistent.
                Spacer(modifier = Modifier.height(with(KeeperPadding) { MaterialTheme.padding }.standard))

                // The meter sits inside the field's column, so its width matches the text field
                // and does not extend under the dice.
                PasswordStrengthIndicator(passwordRating)
            }
            Column {
                Dice(
                    onClick = onDiceClick
                )
            }
        }
    }
}

@Composable
private fun PasswordStrengthIndicator(
    passwordRating: PasswordRating
) {
    // The ordinal is animated as a float so the meter glides between levels instead of jumping.
    // This makes the declaration order of PasswordRating entries the order of the meter, from
    // emptiest to fullest.
    val animatedStrength by animateFloatAsState(
        targetValue = passwordRating.ordinal.toFloat(),
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = "Password Strength Meter"
    )

    // Normalised to 0..1 across all rating levels
    val progress = animatedStrength / (PasswordRating.entries.size - 1)
    // The UI mapping supplies the meter colours and the badge icon, tint and label, so all of them
    // follow the current rating.
    val uiPasswordRating = UiPasswordRating.from(passwordRating)

    Column {
        // The indicator takes a lambda. remember(progress) builds a new lambda only when progress
        // changes, and progress changes on each animation frame.
        KeeperLinearProgressIndicator(
            progress = remember(progress) { { progress } },
            modifier = Modifier.fillMaxWidth(),
            colorsData = uiPasswordRating.colorsData
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_standard_xsmall)))

        StrengthBadge(uiPasswordRating)
    }
}

@Composable
private fun StrengthBadge(uiPasswordRating: UiPasswordRating) {
    val icon = uiPasswordRating.iconRes()
    val txt = uiPasswordRating.labelRes()
    // The label string is used both as the visible badge text and as the icon's content
    // description.
    val contentDescription = stringResource(id = txt)

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // iconRes() may return null, and then the badge shows the label text alone.
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = stringResource(id = txt),
                modifier = Modifier.padding(end = with(KeeperPadding) { MaterialTheme.padding }.standard),
                tint = colorResource(uiPasswordRating.iconTint())
            )
        }
        Text(
            text = contentDescription,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

@Composable
private fun Dice(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val padding = with(KeeperPadding) { MaterialTheme.padding }
    // Both paddings come before clickable, so taps on the padding do not reach onClick. Only the
    // icon's own area responds. indication = null removes the press ripple, and the remembered
    // interaction source is kept across recompositions.
    Icon(
        painter = painterResource(id = R.drawable.ic_dice_black_24dp),
        contentDescription = stringResource(id = R.string.tool_tip_password_generator_body),
        modifier = modifier
            .padding(start = padding.standard, top = padding.small)
            .padding(padding.standard)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
    )
}
