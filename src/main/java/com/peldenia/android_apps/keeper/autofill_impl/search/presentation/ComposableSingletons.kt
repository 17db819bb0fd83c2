/*
 * Holds composable lambdas created once as fields of nested objects, so callers can pass the same
 * instances as icon, label or content slots rather than creating new lambdas in each composition.
 * Each lambda reads its text from string resources when composed, so labels follow the current
 * locale. The search and clear icons take the theme's onSurface color at draw time.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.compose.keeperButton

object ComposableSingletons {
    object AutofillSearchScreenKt {
        /**
         * Fixed at 32 dp; the content description lets accessibility services announce the logo.
         */
        val keeperLogoLambda: @Composable () -> Unit = {
            Image(
                painter = painterResource(R.drawable.keeper_logo),
                contentDescription = stringResource(R.string.keeper),
                modifier = Modifier.size(32.dp)
            )
        }
        val closeIconLambda: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = stringResource(R.string.Close)
            )
        }
        val searchTextLambda: @Composable () -> Unit = {
            Text(stringResource(R.string.Search))
        }

        /**
         * Uses Image with a ColorFilter tint, which recolors the drawable to onSurface.
         */
        val searchIconLambda: @Composable () -> Unit = {
            Image(
                painter = painterResource(id = R.drawable.ic_action_search_black),
                contentDescription = stringResource(id = R.string.search),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
            )
        }

        /**
         * Icon's tint parameter applies the same onSurface color as the search icon.
         */
        val clearSearchIconLambda: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.ic_close_black_24dp),
                contentDescription = stringResource(id = R.string.clear_search),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }

        /**
         * The RowScope receiver means this lambda can only be invoked inside a Row-scoped slot.
         */
        val fastfillButtonLambda: @Composable RowScope.() -> Unit = {
            keeperButton(
                buttonText = stringResource(R.string.fastfill_fill)
            )
        }
    }
}
