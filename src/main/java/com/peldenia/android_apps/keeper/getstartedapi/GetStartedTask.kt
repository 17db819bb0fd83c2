package com.peldenia.android_apps.keeper.getstartedapi

sealed class GetStartedTask(open val status: Status) {
    interface Status {
        /** The task is either completed or does not apply to this account so it is marked as completed */
        data object Completed : Status, KnownStatus, AccountRecoverySetupTaskStatus

        /** The user has indicated that they’d like to skip the task */
        data object Ignored : Status, KnownStatus

        /** The user has not completed the task yet */
        data object Todo : Status, KnownStatus, AccountRecoverySetupTaskStatus

        /** It is not possible to determine whether the task is Todo or Completed yet */
        data object Unknown : Status, AccountRecoverySetupTaskStatus
    }

    /** For statuses that are not [Status.Unknown] */
    sealed interface KnownStatus : Status

    /**
     * Status is fixed to Completed; no other status can be given.
     */
    data object AccountCreationTask : GetStartedTask(Status.Completed)

    /**
     * KnownStatus rules out Unknown for this task.
     */
    data class FillSetupTask(override val status: KnownStatus) : GetStartedTask(status)

    /**
     * Accepts any Status, including Unknown and Ignored.
     */
    data class TwoFactorSetupTask(override val status: Status) : GetStartedTask(status)

    /**
     * KnownStatus rules out Unknown for this task.
     */
    data class ImportPasswordsTask(override val status: KnownStatus) : GetStartedTask(status)

    data class AccountRecoverySetupTask(override val status: AccountRecoverySetupTaskStatus) : GetStartedTask(status)

    sealed interface AccountRecoverySetupTaskStatus : Status
}
