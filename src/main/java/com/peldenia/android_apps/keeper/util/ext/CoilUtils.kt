/*
 * Loads an image into a ShapeableImageView through Coil's shared loader, showing a default
 * drawable while loading and on failure. The request listener resets the view's styling when a
 * load starts. On success it gives favicon data a white circular look, deferring that until layout
 * if the view has no size yet.
 */
package com.peldenia.android_apps.keeper.util.ext

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.view.ViewCompat

import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.peldenia.android_apps.keeper.favicon.FaviconFetcherData
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

fun ShapeableImageView.loadIconInCoil(
    context: Context,
    coilImageRequestData: Any,
    defaultIcon: Drawable
) {
    // The same default icon serves as placeholder and error drawable, so a failed load leaves it
    // showing.
    val request = ImageRequest.Builder(context)
        .data(coilImageRequestData)
        .placeholder(defaultIcon)
        .error(defaultIcon)
        .target(this)
        .listener(object: ImageRequest.Listener {
            override fun onStart(request: ImageRequest) {
                // Resetting first keeps a view reused for another load from holding an earlier
                // favicon's circle.
                resetIconViewStyling()
            }
            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                applyIconViewStyling(coilImageRequestData)
            }
            // Failure and cancel need no work, since styling was already reset in onStart.
            override fun onError(request: ImageRequest, result: ErrorResult) {}
            override fun onCancel(request: ImageRequest) {}
        })
        .build()

    Coil.imageLoader(context)
        .enqueue(request)
}

// Favicons get a white background and a circular shape once the view has a size
private fun ShapeableImageView.applyIconViewStyling(coilImageRequestData: Any) {
    // Non-favicon data keeps the reset, square, transparent look.
    if (coilImageRequestData !is FaviconFetcherData) return

    // The radius needs a real width: a 48px-wide view gets radius 24, forming a circle.
    if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested) {
        setBackgroundColor(Color.WHITE)
        shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, (width / 2).toFloat()).build()
    } else {
        addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing itself first makes the styling run only on the first layout.
                v.removeOnLayoutChangeListener(this)

                setBackgroundColor(Color.WHITE)
                shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, (width / 2).toFloat()).build()
            }
        })
    }
}

/**
 * Restores a transparent background and a default shape with no rounded corners.
 */
private fun ShapeableImageView.resetIconViewStyling() {
    setBackgroundColor(Color.TRANSPARENT)
    shapeAppearanceModel = ShapeAppearanceModel.builder().build()
}
