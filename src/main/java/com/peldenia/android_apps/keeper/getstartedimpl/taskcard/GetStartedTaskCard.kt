/*
 * Dispatches a GetStartedTaskCardState to the composable for its concrete type, wrapping each
 * callback in a lambda that passes the state back so the caller knows which card was acted on.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

import androidx.compose.runtime.Composable

@Composable
fun GetStartedTaskCard(
    state: GetStartedTaskCardState,
    onPrimary: (GetStartedTaskCardState) -> Unit,
    onSecondary: (GetStartedTaskCardState) -> Unit,
    onTertiary: (GetStartedTaskCardState) -> Unit
) {
    // Fill and account-recovery cards take the three callbacks by the same names, while import and
    // two-factor cards map action to onPrimary, expand toggle to onSecondary and negative action
    // to onTertiary; the create-account card receives none of them.
    when (state) {
        is CreateAccountTaskCardState -> CreateAccountTaskCard()
        is FillTaskCardState -> FillTaskCard(
            state = state,
            onPrimary = { onPrimary(state) },
            onSecondary = { onSecondary(state) },
            onTertiary = { onTertiary(state) })
        is ImportTaskCardState -> ImportTaskCard(
            state = state,
            onAction = { onPrimary(state) },
            onNegativeAction = { onTertiary(state) },
            onExpandToggle = { onSecondary(state) })
        is AccountRecoveryTaskCardState -> AccountRecoveryTaskCard(
            state = state,
            onPrimary = { onPrimary(state) },
            onSecondary = { onSecondary(state) },
            onTertiary = { onTertiary(state) })
        is TwoFactorTaskCardState -> TwoFactorTaskCard(
            state = state,
            onAction = { onPrimary(state) },
            onNegativeAction = { onTertiary(state) },
            onExpandToggle = { onSecondary(state) })
    }
}
