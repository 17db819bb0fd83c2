/*
 * Stores composable lambdas as fields of a singleton object, so each lambda instance is created
 * once and then reused wherever it is passed as content.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

// Shared composable lambdas used by the record associations screen.
internal object ComposableSingletonsAutofillRecordAssociationsScreen {
    /**
     * Runs inside a lazy list item. It draws the header, then adds a spacer sized by the theme's
     * item spacing so the rows below it keep their distance.
     */
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        AssociationsHeader()
        Spacer(Modifier.height(with(KeeperPadding) { MaterialTheme.padding }.itemSpacing))
    }

    /**
     * The tint comes from the color scheme's s() entry, and the Delete string serves as the
     * accessibility description.
     */
    val deleteIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_baseline_remove_circle_outline_24
            ),
            contentDescription = stringResource(
                id = R.string.Delete
            ),
            tint = MaterialTheme.colorScheme.s()
        )
    }

    /**
     * Uses the back-arrow drawable, with Close as its description.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_arrow_back_white_24dp
            ),
            contentDescription = stringResource(
                id = R.string.Close
            )
        )
    }

    val title: @Composable () -> Unit = {
        Text(stringResource(id = R.string.autofill_options))
    }
}
