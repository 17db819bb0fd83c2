/*
 * Creates a new empty file for a capture under a cameraFiles folder inside filesDir. The file name
 * is a prefix plus a timestamp formatted in the user's locale.
 */
package com.peldenia.android_apps.keeper.camera

import com.peldenia.android_apps.keeper.utils.UserLocale
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

abstract class KeeperCameraUtil {

    companion object {
        fun createCameraFile(filesDir: File, fileStartName: String): File{
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", UserLocale.INSTANCE.locale).format(Date())
            val fileName = "${fileStartName}_${timeStamp}"
            // Pictures are saved as JPEG, everything else as MP4 video
            val extension = if(fileStartName == "JPEG"){
                ".jpg"
            } else { ".mp4" }
            val storageDir = File(filesDir, "cameraFiles")
            if(!storageDir.exists()) storageDir.mkdir()
            // createTempFile adds its own unique part to the name, so two calls within the same
            // second still produce distinct files.
            return File.createTempFile(fileName, extension, storageDir)
        }
    }
}
