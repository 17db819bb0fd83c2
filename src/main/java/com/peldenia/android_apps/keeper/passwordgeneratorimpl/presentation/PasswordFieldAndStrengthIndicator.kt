/*
 * Renders a card that shows a password, an optional show/hide button, a regenerate control and an
 * optional animated strength meter. The caller owns the visibility MutableState. visibilityIcon
 * flips it and passwordText reads it, so both recompose on the same change. The rating goes to
 * passwordStrengthIndicator, which animates its ordinal into a progress fraction and maps it to a
 * UiPasswordRating. strengthBadge uses that UiPasswordRating for the label, icon and colours.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.keeperCard
import com.peldenia.android_apps.keeper.compose.KeeperLinearProgressIndicator
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography.masked
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography.mono
import androidx.compose.ui.res.colorResource
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordRating
import com.peldenia.android_apps.keeper.passwordconfigapi.UiPasswordRating
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R

/**
 * Lays out a top row holding the password, the optional toggle and the regenerate control. Below
 * it comes either the strength row or a small spacer. isPasswordVisible is only passed down from
 * here and never read directly.
 */
@Composable
internal fun passwordFieldAndStrengthIndicator(
    modifier: Modifier = Modifier,
    password: String,
    isPasswordVisible: MutableState<Boolean>,
    rating: PasswordRating,
    regeneratePassword: () -> Unit,
    showRating: Boolean,
    showPasswordVisibilityToggle: Boolean,
) {
    keeperCard(modifier = modifier) {
        Row(
            modifier = Modifier
                .padding(
                    start = KeeperPadding.from(MaterialTheme).medium,
                    top = KeeperPadding.from(MaterialTheme).small,
                    end = KeeperPadding.from(MaterialTheme).medium,
                )
                .fillMaxWidth(),
        ) {
            // Weight 1f gives the text all width left after the trailing controls, so a long
            // password wraps instead of pushing the icons off the card.
            Column(modifier = Modifier.weight(weight = 1f)) {
                passwordText(isPasswordVisible, password)
            }

            if (showPasswordVisibilityToggle) {
                visibilityIcon(isPasswordVisible)
            }

            // This control is shown whatever showPasswordVisibilityToggle is, and it receives the
            // regeneration callback unchanged.
            DiceAnimation(regeneratePassword)
        }

        if (showRating) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = KeeperPadding.from(MaterialTheme).medium,
                        vertical = KeeperPadding.from(MaterialTheme).small,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                passwordStrengthIndicator(rating)
            }
        } else {
            // Keeps a small bottom gap, matching the top row's small top padding, when the meter
            // is hidden.
            Spacer(modifier = Modifier.height(KeeperPadding.from(MaterialTheme).small))
        }
    }
}

@Composable
private fun passwordText(
    isPasswordVisible: MutableState<Boolean>,
    password: String,
) {
    // Animates size changes when the text or its style changes, for example when a new password
    // wraps onto more lines.
    val modifier = Modifier.animateContentSize()
    // A hidden password is rendered with the masked typography.
    val style = if (isPasswordVisible.value) {
        MaterialTheme.typography.mono.bodyLarge
    } else {
        MaterialTheme.typography.masked.bodyLarge
    }
    Text(
        text = password,
        modifier = modifier,
        style = style.copy(lineBreak = LineBreak.Simple),
    )
}

@Composable
private fun visibilityIcon(isPasswordVisible: MutableState<Boolean>) {
    // The icon shows the action a tap performs: the "off" icon while the password is visible, the
    // plain one while it is hidden.
    val revealIconId = if (isPasswordVisible.value) {
        R.drawable.ic_visibility_off_white_24dp
    } else {
        R.drawable.ic_visibility_white_24dp
    }
    IconButton(
        onClick = { isPasswordVisible.value = !isPasswordVisible.value },
        modifier = Modifier
            .padding(horizontal = KeeperPadding.from(MaterialTheme).small)
            .size(KeeperDimens.from(MaterialTheme).iconSize),
    ) {
        Icon(
            painter = painterResource(id = revealIconId),
            contentDescription = stringResource(R.string.fastfill_show_hide_description),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun passwordStrengthIndicator(rating: PasswordRating) {
    // Animating the ordinal rather than a fixed fraction makes the meter glide through
    // intermediate values when the rating changes, for example from ordinal 1 to 3.
    val actualProgress by animateFloatAsState(
        targetValue = rating.ordinal.toFloat(),
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = "Password Strength Meter",
    )
    // Scale the animated ordinal to a 0..1 progress fraction.
    val progressValue = actualProgress / (PasswordRating.entries.size - 1)

    val uiRating = UiPasswordRating.from(rating)

    Column {
        // The fraction is passed as a lambda, so the indicator reads the latest animated value on
        // each frame. For example, with five ratings, ordinal 2 gives 2 / 4 = 0.5.
        KeeperLinearProgressIndicator(
            { progressValue },
            modifier = Modifier.fillMaxWidth(),
            colorsData = uiRating.colorsData,
        )
        Spacer(modifier = Modifier.height(KeeperPadding.from(MaterialTheme).small))

        strengthBadge(uiRating)
    }
}

@Composable
private fun strengthBadge(uiRating: UiPasswordRating) {
    // iconRes may return null, and then only the label text is drawn.
    val icon = uiRating.iconRes()
    val text = stringResource(uiRating.labelRes())

    Row(
        modifier = Modifier.fillMaxWidth(),
    ) {
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = stringResource(uiRating.labelRes()),
                modifier = Modifier.padding(end = KeeperPadding.from(MaterialTheme).small),
                tint = colorResource(uiRating.iconTint()),
            )
        }
        // The label uses the neutral onSurfaceVariant colour, and only the icon takes the
        // rating-specific tint.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
