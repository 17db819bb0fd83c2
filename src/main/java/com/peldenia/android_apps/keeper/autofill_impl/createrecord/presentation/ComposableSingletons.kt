/*
 * Holds fixed composable lambdas that fill the slots of the autofill create-record screen: app bar
 * title, back icon, two field labels and two button labels. Each lambda reads its text from string
 * resources when it is composed, so the text follows the current locale. Because they are vals on
 * an object, every caller gets the same lambda instance.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBarTitleText

// Reusable composable slot contents for the autofill create-record screen.
internal object `ComposableSingletons$AutofillCreateRecordScreenKt` {
    val createNewTitle: @Composable () -> Unit = {
        KeeperTopAppBarTitleText(stringResource(R.string.CreateNew))
    }

    /**
     * The content description gives accessibility services a spoken label for the icon.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back)
        )
    }

    val titleOverrideLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.title_override))
    }

    val usernameLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.Username))
    }

    /**
     * The RowScope receiver lets this lambda fill button content slots, which lay out their
     * children in a row.
     */
    val saveButtonContent: @Composable RowScope.() -> Unit = {
        KeeperButtonText(stringResource(R.string.fastfill_fill_save2))
    }

    /**
     * Supplies only the label; the click action is set on the button that hosts it.
     */
    val copyPasswordButtonContent: @Composable RowScope.() -> Unit = {
        KeeperButtonText(stringResource(R.string.copy_password))
    }
}
