/*
 * Callback contract for receiving a camera file or a KeeperCameraError.
 */
package com.peldenia.android_apps.keeper.camera

import java.io.File

interface KeeperCameraInterface {
    fun onUploadCameraFile(file: File)
    fun onError(cameraError: KeeperCameraError)
}
