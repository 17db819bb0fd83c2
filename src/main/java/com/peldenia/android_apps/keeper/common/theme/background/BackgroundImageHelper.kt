/*
 * Provides a screen-sized background drawable and caches cropped copies for both orientations as
 * image files under the app cache folder. getBackgroundImage first checks whether either
 * orientation's file is missing. If one is, it decodes the resource once and writes both crops. It
 * then loads the file that matches the current orientation. File names combine background name,
 * version and orientation, so different backgrounds and versions never share a file.
 */
package com.peldenia.android_apps.keeper.common.theme.background

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import com.peldenia.android_apps.keeper.utilsui.BitmapUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class BackgroundImageHelper(private val context: Context) {

  /**
   * One folder holds every cached background; getBackgroundFile creates it when it is missing.
   */
  private val backgroundFolderPath = context.applicationContext.cacheDir.path + "/assets/"

  private enum class Orientation(val value: String) {
    PORTRAIT("port"), LANDSCAPE("land");

    companion object {
      fun fromConfiguration(configuration: Configuration): Orientation {
        // Any value other than portrait, including an undefined orientation, counts as landscape.
        return if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
          PORTRAIT
        } else {
          LANDSCAPE
        }
      }
    }
  }

  fun getBackgroundImage(backgroundImage: BackgroundImage): BitmapDrawable? {
    if (backgroundNeedsResized(backgroundImage)) {
      resizeBackground(context, backgroundImage)
    }
    val configuration = context.resources.configuration
    val drawable = Drawable.createFromPath(getBackgroundFile(backgroundImage, Orientation.fromConfiguration(configuration)).absolutePath)
    // Null when the file can't be decoded into a bitmap, for example if saving it failed earlier.
    return (drawable as? BitmapDrawable)?.apply { gravity = Gravity.FILL }
  }

  private fun getBackgroundFile(backgroundImage: BackgroundImage, orientation: Orientation): File {
    // Example: VAULT_OUTLINE in portrait becomes bg_vault_outline_1_port.jpg.
    val fileName = "bg_${backgroundImage.backgroundName}_${backgroundImage.version}_${orientation.value}.jpg"
    val file = File("$backgroundFolderPath$fileName")

    // Creating the folder here means every path handed out has its parent in place, even one used
    // only for an exists check.
    if (!file.parentFile.exists()) {
      file.parentFile.mkdirs()
    }

    return file
  }

  private fun backgroundNeedsResized(backgroundImage: BackgroundImage): Boolean {
    val portraitFile = getBackgroundFile(backgroundImage, Orientation.PORTRAIT)
    val landscapeFile = getBackgroundFile(backgroundImage, Orientation.LANDSCAPE)

    // Both are regenerated if either is missing, because resizeBackground always writes the pair
    // together.
    return !portraitFile.exists() || !landscapeFile.exists()
  }

  private fun resizeBackground(context: Context, backgroundImage: BackgroundImage) {
    val displaySize: Point = DisplayUtils.getDisplaySize(context)
    val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, backgroundImage.imageResource)
    val configuration = context.resources.configuration
    val orientation = Orientation.fromConfiguration(configuration)

    // The display size is read in the current orientation, so this crop fits the screen as it is
    // now.
    val currentConfigurationBitmap: Bitmap = BitmapUtils.scaleCenterCrop(bitmap, displaySize.y, displaySize.x)
    saveBitmapToFile(currentConfigurationBitmap, getBackgroundFile(backgroundImage, orientation))

    //save a copy of background for the opposite orientation
    val nextOrientation = if (orientation == Orientation.PORTRAIT) Orientation.LANDSCAPE else Orientation.PORTRAIT
    // Swapping x and y gives the size for the other orientation, on the basis that rotation only
    // exchanges the screen's dimensions.
    val nextOrientationBitmap: Bitmap = BitmapUtils.scaleCenterCrop(bitmap, displaySize.x, displaySize.y)
    saveBitmapToFile(nextOrientationBitmap, getBackgroundFile(backgroundImage, nextOrientation))
  }

  private fun saveBitmapToFile(image: Bitmap, outFile: File) {
    var fileOutputStream: FileOutputStream? = null

    try {
      fileOutputStream = FileOutputStream(outFile)
      // A FileNotFoundException is swallowed, so no file is written and the next
      // getBackgroundImage call tries the resize again.
      image.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
    } catch (ignored: FileNotFoundException) {
    } finally {
      try {
        fileOutputStream?.flush()
        fileOutputStream?.close()
      } catch (ignored: IOException) { }
    }
  }

  companion object {
    private val TAG: String = BackgroundImageHelper::class.java.simpleName
  }
}
