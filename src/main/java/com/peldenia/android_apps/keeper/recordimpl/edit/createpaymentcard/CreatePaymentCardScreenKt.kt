package com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.verticalSpacerXSmall
import com.peldenia.android_apps.keeper.recordimpl.R

/**
 * Top-level values, so every use shares one lambda instance; the buttons pass only a label to
 * KeeperButton.
 */
val spacerLambda = @Composable { verticalSpacerXSmall() }

val saveButtonLambda: @Composable RowScope.() -> Unit = {
  KeeperButton(text = stringResource(id = R.string.Save))
}

val cancelButtonLambda: @Composable RowScope.() -> Unit = {
  KeeperButton(text = stringResource(id = R.string.Cancel))
}
