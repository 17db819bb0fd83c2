package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

// Folds each view state change into the previous state; untouched fields keep their values.
internal fun reduceViewState(
    state: CreateRecordViewState,
    change: CreateRecordViewModel.ViewStateChange
): CreateRecordViewState = when (change) {
    is CreateRecordViewModel.ViewStateChange.TitleChanged -> state.copy(
        recordTitle = change.newTitle
    )

    is CreateRecordViewModel.ViewStateChange.UsernameChanged -> state.copy(
        username = change.newUsername
    )

    is CreateRecordViewModel.ViewStateChange.ValidationError -> state.copy(
        error = change.error
    )

    is CreateRecordViewModel.ViewStateChange.ErrorDismissed -> state.copy(
        error = null
    )

    is CreateRecordViewModel.ViewStateChange.DiceClicked -> state.copy(
        saveButtonEnabled = false,
        animateDice = true,
        maskPassword = false
    )

    is CreateRecordViewModel.ViewStateChange.PasswordFieldFocusChange -> state.copy(
        maskPassword = change.maskPassword
    )

    is CreateRecordViewModel.ViewStateChange.PasswordEyeballIconClicked -> state.copy(
        maskPassword = change.maskPassword
    )

    is CreateRecordViewModel.ViewStateChange.UpdateViewStatePassword -> state.copy(
        password = change.password,
        saveButtonEnabled = change.saveButtonEnabled,
        animateDice = false,
        maskPassword = change.maskPassword,
        passwordRating = change.passwordRating,
        passwordDisplayLength = change.passwordDisplayLength
    )

    is CreateRecordViewModel.ViewStateChange.PasswordChanged -> state.copy(
        password = change.password,
        saveButtonEnabled = true,
        animateDice = false,
        passwordRating = change.passwordRating
    )
}
