// Stand-in for ML Kit's face detector options (a model that can't be had here): contours are given
// only with CONTOUR_MODE_ALL; speed, landmarks and classification change nothing in this stand-in.
package com.google.mlkit.vision.face

class FaceDetectorOptions private constructor(internal val contourMode: Int) {
    class Builder {
        private var contourMode = 1 // ML Kit's default: no contours

        fun setPerformanceMode(mode: Int) = this

        fun setLandmarkMode(mode: Int) = this

        fun setClassificationMode(mode: Int) = this

        fun setContourMode(mode: Int) = apply { contourMode = mode }

        fun build() = FaceDetectorOptions(contourMode)
    }

    companion object {
        const val PERFORMANCE_MODE_ACCURATE = 2
        const val LANDMARK_MODE_ALL = 2
        const val CONTOUR_MODE_ALL = 2
        const val CLASSIFICATION_MODE_ALL = 2
    }
}
