/*
 * Turns a bundled background drawable into a screen-sized BitmapDrawable, keeping cropped copies
 * in the app cache directory. getBackgroundImage first checks that files for both orientations
 * exist. If either is missing, resizeBackground decodes the resource once and writes a crop for
 * each orientation. The file for the current orientation is then loaded. File names include the
 * image's name, version and orientation, so a new version value points at new files. Display size
 * and configuration are read from the Activity passed in.
 */
package com.peldenia.android_apps.keeper.utilsui.theme.background

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import com.peldenia.android_apps.keeper.utilsui.BitmapUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class BackgroundImageHelper(private val activity: Activity) {
    private val backgroundFolderPath = activity.applicationContext.cacheDir.path + "/assets/"

    fun getBackgroundImage(backgroundImage: BackgroundImage): BitmapDrawable? {
        if (backgroundNeedsResized(backgroundImage)) {
            resizeBackground(activity, backgroundImage)
        }
        val config: Configuration = activity.resources.configuration
        val orientation = Orientation.fromConfiguration(config)
        // A null here, whether from loading the file or from the safe cast, is returned to the
        // caller as is.
        val drawable = BitmapDrawable.createFromPath(getBackgroundFile(backgroundImage, orientation).absolutePath) as? BitmapDrawable
        drawable?.gravity=(Gravity.FILL)
        return drawable
    }

    private fun getBackgroundFile(backgroundImage: BackgroundImage, orientation: Orientation): File{
        // For VAULT_OUTLINE in portrait this gives "bg_vault_outline_1_port.jpg" under the cache's
        // assets folder.
        val filename = "bg_${backgroundImage.backgroundName}_${backgroundImage.version}_${orientation.value}.jpg"
        val file = File(backgroundFolderPath+filename)
        //create subFolder if it doesn't exist already
        if(!file.parentFile.exists()){
            file.parentFile.mkdirs()
        }
        return file
    }

    private fun backgroundNeedsResized(backgroundImage: BackgroundImage): Boolean {
        val portraitFile = getBackgroundFile(backgroundImage, Orientation.PORTRAIT)
        val landscapeFile = getBackgroundFile(backgroundImage, Orientation.LANDSCAPE)
        // If either file is missing, both are regenerated, so the pair stays in step.
        return !portraitFile.exists() || !landscapeFile.exists()
    }

    private fun resizeBackground(context: Context, backgroundImage: BackgroundImage) {
        val displaySize = DisplayUtils.getDisplaySize(activity)
        val image = BitmapFactory.decodeResource(context.resources, backgroundImage.imageResource)

        val config: Configuration = context.resources.configuration
        val currentOrientation = Orientation.fromConfiguration(config)

        // The current orientation gets the measured size with y passed before x, and the other
        // orientation gets the two swapped. For a display with x=1080 and y=1920, the current crop
        // gets (1920, 1080) and the other gets (1080, 1920).
        val resized = BitmapUtils.scaleCenterCrop(image, displaySize.y, displaySize.x)
        saveBitmapToFile(resized, getBackgroundFile(backgroundImage, currentOrientation))

        // Any orientation that is not portrait counts as landscape, so this always picks the
        // opposite of the current file.
        val secondaryOrientation = if (currentOrientation == Orientation.PORTRAIT) Orientation.LANDSCAPE else Orientation.PORTRAIT
        val resizedSecond = BitmapUtils.scaleCenterCrop(image, displaySize.x, displaySize.y)
        saveBitmapToFile(resizedSecond, getBackgroundFile(backgroundImage, secondaryOrientation))
    }

    /**
     * A failure to open the file is swallowed, so no file is written and the next
     * getBackgroundImage call tries to regenerate it.
     */
    private fun saveBitmapToFile(image: Bitmap, outFile: File) {
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(outFile)
            image.compress(Bitmap.CompressFormat.PNG, 100, out)
        } catch (e: FileNotFoundException) {

        } finally {
            // out stays null when opening failed; otherwise flush and close run even if compress
            // threw.
            try {
                out?.flush()
                out?.close()
            } catch (e: IOException) {
            }
        }

    }

    private enum class Orientation(val value: String){
        PORTRAIT("port"),
        LANDSCAPE("land");

        companion object{
            fun fromConfiguration(configuration: Configuration): Orientation{
                // Undefined or other non-portrait orientations all map to LANDSCAPE.
                return if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) PORTRAIT else LANDSCAPE
            }
        }
    }

    companion object {
        private const val TAG = "BackgroundImageHelper"
    }

}
