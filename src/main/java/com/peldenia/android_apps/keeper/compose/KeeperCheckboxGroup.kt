package com.peldenia.android_apps.keeper.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/** One row of a [KeeperCheckboxGroup]; an end icon, when given, opens more information. */
data class KeeperCheckboxItemState(
    val text: String,
    val checked: Boolean,
    val enabled: Boolean = true,
    @DrawableRes val endIcon: Int? = null,
    val endIconContentDescription: String? = null,
)

data class KeeperCheckboxGroupState(
    val items: List<KeeperCheckboxItemState>,
)

/**
 * A column of labelled checkboxes. Each reports its index and new value; the caller keeps the
 * state, so a box shows the state it is given.
 */
@Composable
fun KeeperCheckboxGroup(
    modifier: Modifier = Modifier,
    state: KeeperCheckboxGroupState,
    onCheckedChange: (index: Int, checked: Boolean) -> Unit,
    onMoreInfoClick: () -> Unit = {},
) {
    Column(modifier = modifier) {
        state.items.forEachIndexed { index, item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                KeeperCheckbox(
                    checked = item.checked,
                    onCheckedChange = { onCheckedChange(index, it) },
                    enabled = item.enabled,
                )
                Text(text = item.text, style = MaterialTheme.typography.bodyLarge)
                item.endIcon?.let { icon ->
                    IconButton(onClick = onMoreInfoClick) {
                        Icon(painter = painterResource(icon), contentDescription = item.endIconContentDescription)
                    }
                }
            }
        }
    }
}
