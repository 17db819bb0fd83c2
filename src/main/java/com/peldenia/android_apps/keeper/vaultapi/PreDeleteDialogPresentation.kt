package com.peldenia.android_apps.keeper.vaultapi

/**
 * Which pre-delete dialog is shown: the drive one (with its operation choice) or the legacy one.
 */
enum class PreDeleteDialogPresentation {
    Legacy,
    Drive,
}
