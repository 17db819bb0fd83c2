/*
 * Names the two camera lenses a caller can pick: front or rear.
 */
package com.peldenia.android_apps.keeper.camera

enum class CameraLensPosition {
    FRONT,
    REAR;
}
