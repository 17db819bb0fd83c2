/*
 * Carries a camera error message as one of two sealed subtypes: LogOnlyError or
 * DisplayToDialogError.
 */
package com.peldenia.android_apps.keeper.common.camera.data

sealed class CameraError(
    val errorMessage: String,
) {
    class LogOnlyError(errorMessage: String) : CameraError(errorMessage)

    class DisplayToDialogError(errorMessage: String) : CameraError(errorMessage)
}
