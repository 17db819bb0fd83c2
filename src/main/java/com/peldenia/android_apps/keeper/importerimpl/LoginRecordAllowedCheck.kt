package com.peldenia.android_apps.keeper.importerimpl

// Checks whether the enforcements allow creating login records before an import is launched.
class LoginRecordAllowedCheck(private val viewModel: PasswordImportLauncherViewModel) {
    /**
     * True only when the record type checker allows login records.
     */
    suspend operator fun invoke(): Boolean {
        return viewModel.recordTypeChecker.isLoginRecordAllowed()
    }
}
