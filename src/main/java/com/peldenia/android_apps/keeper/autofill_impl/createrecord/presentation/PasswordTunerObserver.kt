/*
 * Runs the password tuner pipeline. Lengths are clamped, each state is compared with the one
 * before to build a change record, the handler stores the state and saves the masking, and the
 * refresher then regenerates the password.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel.PasswordTunerState
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel.PasswordTunerStateChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan

class PasswordTunerObserver(
    private val monitorPasswordTuning: Flow<PasswordTunerState>,
    private val viewModel: CreateRecordViewModel
) {
    /**
     * onEach finishes the handler before the refresher gets the change. collectLatest cancels an
     * unfinished refresh when a newer change arrives, so after rapid seek-bar moves only the
     * latest regeneration completes.
     */
    suspend operator fun invoke() {
        val passwordTunerStateChangeScanner = PasswordTunerChangeScanner(viewModel)
        val passwordTunerChangeHandler = PasswordTunerChangeHandler(viewModel)
        val passwordTunerChangeRefresher = PasswordTunerChangeRefresher(viewModel)

        // scan is seeded with InitialTunerState, so the first real state is classified against it.
        // scan emits that seed value first, and drop(1) discards it.
        PasswordTunerLengthFlow(monitorPasswordTuning)
            .scan(
                initial = PasswordTunerStateChange(
                    passwordTunerState = CreateRecordViewModel.InitialTunerState,
                    typeOfChange = PasswordTunerStateChange.TypeOfChange.None
                ),
                operation = passwordTunerStateChangeScanner::invoke
            ).drop(1) // first response contains the initial tuner state
            .onEach(passwordTunerChangeHandler::invoke)
            .collectLatest(passwordTunerChangeRefresher::invoke)
    }
}
