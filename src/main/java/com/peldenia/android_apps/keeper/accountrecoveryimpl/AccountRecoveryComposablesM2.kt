/*
 * Material 2 Compose building blocks for the account recovery screens: a full-width "next" button,
 * a centered scrolling container of bounded width, colors for outlined text fields, and a logo
 * image. Sizes, colors and strings come from resources and from the MaterialTheme in scope, so
 * these functions need an enclosing Material theme, as the preview supplies with a registration
 * style.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.accountrecoveryimpl.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperThemeM2

import java.util.Locale

/**
 * The height is fixed first and the vertical padding is applied inside it, so the visible button
 * is shorter than registration_button_height by twice the mtrl_btn_inset.
 */
@Composable
fun AccountRecoveryAuthNextButtonM2(nextClicked: () -> Unit, enabled: Boolean, locale: Locale) {

    // When enabled is false, clicks are ignored and the button switches to the onSurface
    // background with grey content.
    Button(
        onClick = nextClicked,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.registration_button_height))
            .padding(
                vertical = dimensionResource(R.dimen.mtrl_btn_inset)
            ),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.button_color),
            contentColor = MaterialTheme.colors.primary,
            disabledBackgroundColor = MaterialTheme.colors.onSurface,
            disabledContentColor = colorResource(R.color.keeper_med_grey)
        )
    ) {
        // Uppercasing with the caller's locale applies that language's case rules, for example the
        // Turkish dotted capital I.
        Text(
            text = stringResource(R.string.next).uppercase(locale)
        )
    }
}

@Preview
@Composable
private fun AccountRecoveryAuthNextButtonPreview() {
    // Renders the enabled state with a no-op click handler and the device's default locale.
    PreviewKeeperThemeM2(
        R.style.Theme_Keeper_M2_Registration,
        content = {
            AccountRecoveryAuthNextButtonM2(
                {}, true, Locale.getDefault()
            )
        }
    )
}

@Composable
fun AccountRecoveryMainViewContainerM2(
    outerModifier: Modifier = Modifier,
    innerModifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The outer column takes all available space and centers the inner column, while the
    // transparent background lets the parent's background show through.
    Column(
        modifier = outerModifier
            .background(Color.Transparent)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Width is capped at registration_main_view_container_max_width, so wide screens keep a
        // narrow centered column. The padding sits after verticalScroll, so it scrolls along with
        // the content.
        Column(
            modifier = innerModifier
                .widthIn(
                    min = 0.dp,
                    max = dimensionResource(R.dimen.registration_main_view_container_max_width)
                )
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .padding(with(KeeperPadding) { MaterialTheme.padding.standard }),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Content runs in the inner ColumnScope, so callers can use column-only modifiers such
            // as weight or align.
            content()
        }
    }
}

/**
 * Colors not passed here keep the outlinedTextFieldColors defaults.
 */
@Composable
fun AccountRecoveryOutlinedPasswordFieldColorsM2(): TextFieldColors =

    TextFieldDefaults.outlinedTextFieldColors(
        textColor = MaterialTheme.colors.primary,
        backgroundColor = MaterialTheme.colors.onSurface,
        cursorColor = MaterialTheme.colors.secondary,
        trailingIconColor = MaterialTheme.colors.primary,
        placeholderColor = colorResource(R.color.keeper_med_grey)
    )

/**
 * The height is fixed by a dimension, and the width wraps to the image's own measured width.
 */
@Composable
fun AccountRecoveryKeeperLogoM2() =
    Image(
        painter = painterResource(id = R.drawable.launch_logo),
        contentDescription = stringResource(id = R.string.keeper),
        modifier = Modifier
            .height(dimensionResource(R.dimen.registration_keeper_logo_height))
            .wrapContentWidth()
    )
