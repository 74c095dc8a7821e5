// Stand-in for ML Kit's InputImage (a model that can't be had here): the bitmap, turned upright by
// the given rotation.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.graphics.Matrix

class InputImage private constructor(internal val bitmap: Bitmap) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            require(rotationDegrees in intArrayOf(0, 90, 180, 270)) { "Invalid rotation. Only 0, 90, 180 or 270 is supported." }
            if (rotationDegrees == 0) return InputImage(bitmap)
            // ML Kit keeps the rotation beside the bitmap, while this stub rotates a copy.
            val turn = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
            return InputImage(Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, turn, true))
        }
    }
}
