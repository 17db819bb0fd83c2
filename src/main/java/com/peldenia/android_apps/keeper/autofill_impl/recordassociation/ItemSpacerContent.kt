/*
 * Holds a private lambda for lazy list items that emits the record-association header, then a
 * vertical gap.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

/**
 * The LazyItemScope receiver limits callers to lazy list item content; the gap height is
 * KeeperPadding's medium value for MaterialTheme.
 */
private val ItemSpacerContent: @Composable LazyItemScope.() -> Unit = {
    AutofillRecordAssociationsHeader()
    Spacer(
        modifier = Modifier.height(
            KeeperPadding.of(MaterialTheme).medium,
        ),
    )
}
