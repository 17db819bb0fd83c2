/*
 * Draws a single-line search field from BasicTextField wrapped in a Material3 decoration box, with
 * a search icon, a placeholder and a clear icon that appears only while there is text. The text is
 * owned by the caller: queryState supplies the value and every edit is passed back through
 * onQueryChanged, so the field changes only when the caller updates that state. A LaunchedEffect
 * watches isEnabledState and, each time it becomes true, focuses the field, hides the soft
 * keyboard and then calls the optional requestFocus callback.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import kotlinx.coroutines.android.awaitFrame

/**
 * A null query is shown as empty text. onClearClicked only reports the tap on the clear icon, and
 * the caller must reset queryState itself for the text to disappear.
 */
@Composable
fun KeeperSearchBar(
    queryState: State<String?>,
    onQueryChanged: (String) -> Unit,
    onClearClicked: () -> Unit,
    textFieldModifier: Modifier = Modifier,
    placeholderText: String = stringResource(id = R.string.search),
    isEnabledState: State<Boolean> = mutableStateOf(false),
    requestFocus: (() -> Unit)? = null
) {
    // For example, a null value becomes "", so the placeholder is shown and the clear icon is
    // hidden.
    val query = queryState.value.orEmpty()
    // Remembered so that the same requester stays attached through the focusRequester modifier
    // across recompositions, which lets the effect below focus this field.
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val interactionSource = remember { MutableInteractionSource() }

    Box {
        // The field shows the normalised query, while onValueChange hands the raw typed text
        // straight to the caller.
        BasicTextField(value = query,
            onValueChange = onQueryChanged,
            modifier = textFieldModifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 40.dp)
                .focusRequester(requester),
            readOnly = false,
            textStyle = MaterialTheme.typography.bodyLarge.copy(
                color = KeeperColors.searchBarColors(MaterialTheme.colorScheme).textFieldColors().focusedTextColor
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                if (query.isEmpty()) {
                    // The Search key only clears focus when the query is empty. With text present
                    // it does nothing here, so any search has to be driven by onQueryChanged.
                    focusManager.clearFocus()
                }
            }),
            singleLine = true,
            cursorBrush = SolidColor(KeeperColors.searchBarColors(MaterialTheme.colorScheme).textFieldColors().cursorColor),

            decorationBox = @Composable { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = query,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = false,
                    placeholder = {
                        Text(
                            text = placeholderText,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    },
                    leadingIcon = {
                        Icon(
                            modifier = Modifier,
                            painter = painterResource(id = R.drawable.baseline_search_black_24dp),
                            contentDescription = placeholderText,
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    },
                    trailingIcon = {
                        if (!queryState.value.isNullOrEmpty()) {
                            // This checks the raw state rather than the normalised query, but both
                            // give the same result: null and "" both hide the icon.
                            Icon(
                                modifier = Modifier.clickable { onClearClicked() },
                                painter = painterResource(id = R.drawable.ic_close_black_24dp),
                                contentDescription = stringResource(R.string.Clear),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    },
                    shape = RoundedCornerShape(KeeperDimens.dimens(MaterialTheme).cornerRadius),
                    colors = KeeperColors.searchBarColors(MaterialTheme.colorScheme).textFieldColors(),
                    contentPadding = PaddingValues(0.dp)
                )
            }
        )
        // Keyed on the boolean, so the effect restarts whenever it changes. Going from false to
        // true focuses the field, while going from true to false only cancels any pending run.
        LaunchedEffect(isEnabledState.value) {
            // Waits one frame so the field is laid out and the requester is attached before focus
            // is requested.
            awaitFrame()
            if (isEnabledState.value) {
                requester.requestFocus()
                // Hiding the keyboard right after focusing leaves the cursor in the field without
                // the keyboard covering the screen until the user taps.
                keyboardController?.hide()
                // Runs after focus has moved, so the caller's callback sees the field already
                // focused.
                requestFocus?.invoke()
            }
        }
    }
}
