/*
 * Takes one ML Kit Face and, at construction, measures a fixed set of pixel distances between
 * chosen contour points. Each distance is then divided by the face width or the cheek width,
 * giving unitless ratios that can be compared across images of different sizes. Every measure and
 * ratio is computed once in init and never recalculated. If any required contour is absent, a !!
 * call throws during construction. Equality, hashing and the string form depend only on the
 * wrapped Face.
 */
package app.face

import app.util.distanceTo
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour

class FaceStore(var face: Face) {
    /**
     * Distance between outline points 0 and 18. It is the denominator for the nose bridge, lower
     * lip and eye height ratios.
     */
    val faceWidth: Double
    /**
     * Distance between outline points 8 and 28. It is the denominator for the eyebrow spacing,
     * nose base, mouth and eye width ratios.
     */
    val cheekWidth: Double
    val eyebrowSpacing: Double
    val noseBridgeLength: Double
    val noseBaseWidth: Double
    val upperLipHeight: Double
    val lowerLipHeight: Double
    val mouthWidth: Double
    val leftEyeHeight: Double
    val leftEyeWidth: Double
    val leftBrowToEye: Double
    /**
     * The ratio fields are unitless because both operands are pixel distances, so scaling the
     * image leaves them unchanged.
     */
    val eyebrowSpacingRatio: Double
    val noseBridgeRatio: Double
    val noseBaseRatio: Double
    val noseProportion: Double
    val lowerLipRatio: Double
    val mouthRatio: Double
    val eyeHeightRatio: Double
    val eyeWidthRatio: Double

    /**
     * Each contour must have more points than the highest index read from it, or construction
     * fails with IndexOutOfBoundsException.
     */
    init {
        // The outline points are read once and reused for the face width, cheek width and lower
        // lip measures.
        val contour = face.getContour(FaceContour.FACE)!!.points

        // Face Width
        faceWidth = contour[0].distanceTo(contour[18])

            // Cheek Width
        cheekWidth = contour[8].distanceTo(contour[28])

            // Eyebrow Spacing: eyebrow bottom left to eyebrow bottom right
        eyebrowSpacing = face
            .getContour(FaceContour.LEFT_EYEBROW_BOTTOM)!!
            .points[4]
            .distanceTo(
                face
                    .getContour(FaceContour.RIGHT_EYEBROW_BOTTOM)!!
                    .points[4]
            )

            // Nose Bridge Length
        noseBridgeLength = face
            .getContour(FaceContour.NOSE_BRIDGE)!!
            .points[0]
            .distanceTo(
                face
                    .getContour(FaceContour.NOSE_BRIDGE)!!
                    .points[1]
            )

            // Nose Base Width
        noseBaseWidth = face
            .getContour(FaceContour.NOSE_BOTTOM)!!
            .points[0]
            .distanceTo(
                face
                    .getContour(FaceContour.NOSE_BOTTOM)!!
                    .points[2]
            )

            // Upper Lip Height: nose bottom to upper lip top
        upperLipHeight = face
            .getContour(FaceContour.NOSE_BOTTOM)!!
            .points[1]
            .distanceTo(
                face
                    .getContour(FaceContour.UPPER_LIP_TOP)!!
                    .points[5]
            )

            // Lower Lip Height: upper lip bottom to face contour
        lowerLipHeight = face
            .getContour(FaceContour.UPPER_LIP_BOTTOM)!!
            .points[4]
            .distanceTo(contour[18])

            // Mouth Width: start to end of mouth
        mouthWidth = face
            .getContour(FaceContour.UPPER_LIP_TOP)!!
            .points[0]
            .distanceTo(
                face
                    .getContour(FaceContour.UPPER_LIP_TOP)!!
                    .points[10]
            )

            // Eye Height: vertical height of left eye
        leftEyeHeight = face
            .getContour(FaceContour.LEFT_EYE)!!
            .points[4]
            .distanceTo(
                face
                    .getContour(FaceContour.LEFT_EYE)!!
                    .points[12]
            )

            // Eye Width: width of left eye
        leftEyeWidth = face
            .getContour(FaceContour.LEFT_EYE)!!
            .points[0]
            .distanceTo(
                face
                    .getContour(FaceContour.LEFT_EYE)!!
                    .points[8]
            )

            // Left Brow To Eye: left eyebrow bottom to left eye
        leftBrowToEye = face
            .getContour(FaceContour.LEFT_EYEBROW_BOTTOM)!!
            .points[3]
            .distanceTo(
                face
                    .getContour(FaceContour.LEFT_EYE)!!
                    .points[4]
            )

            // Calculate Ratios
        eyebrowSpacingRatio = eyebrowSpacing / cheekWidth
        // Example: a 40 px nose bridge over a 200 px face width gives 0.2. A zero width gives
        // Infinity or NaN instead of throwing, because these are Double divisions.
        noseBridgeRatio = noseBridgeLength / faceWidth
        noseBaseRatio = noseBaseWidth / cheekWidth
        // This ratio divides two nose measures instead of a face width, so it describes nose shape
        // alone. For example, 30 over 20 gives 1.5.
        noseProportion = noseBridgeLength / noseBaseWidth
        lowerLipRatio = lowerLipHeight / faceWidth
        mouthRatio = mouthWidth / cheekWidth
        eyeHeightRatio = leftEyeHeight / faceWidth
        eyeWidthRatio = leftEyeWidth / cheekWidth
    }

    /**
     * Stores are equal exactly when their Face objects are equal. The derived measures are not
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is FaceStore -> face == other.face
            else -> false
        }
    }

    /**
     * Uses the same Face as equals, so equal stores always share a hash code.
     */
    override fun hashCode(): Int {
        return face.hashCode()
    }

    override fun toString(): String {
        return "FaceStore(face=$face)"
    }
}
