/*
 * Checks two face calculations against numbers worked by hand. The first is
 * FaceMeasures.percentage on four value triples. The second is eight ratios that FaceStore derives
 * from an ML Kit face with hand-placed contour points.
 */
package app.face

import android.graphics.PointF
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceMeasuresTest {
    @Test
    fun percentageIsMomsShareOfNearness() {
        val m = FaceMeasures()
        // Each expected value equals |b − c| / (|a − c| + |b − c|) for arguments (a, b, c): here
        // 0.15 / 0.2 = 0.75. Swapping a and b gives the complement, and a equal to c gives 1.
        assertEquals(0.75, m.percentage(0.2, 0.4, 0.25)!!, 1e-9)
        assertEquals(0.25, m.percentage(0.4, 0.2, 0.25)!!, 1e-9)
        assertEquals(1.0, m.percentage(0.1, 0.3, 0.1)!!, 1e-9)
        assertEquals(0.0, m.percentage(0.3, 0.1, 0.1)!!, 1e-9)
    }

    // A contour of n points, the given ones set, the rest at the origin.
    private fun c(n: Int, vararg p: Pair<Int, PointF>) = FaceContour(List(n) { i -> p.firstOrNull { it.first == i }?.second ?: PointF() })

    private fun pt(x: Int, y: Int) = PointF(x.toFloat(), y.toFloat())

    @Test
    fun storeRatiosOfKnownFace() {
        // Face here is ML Kit's, because the explicit import wins over app.face.Face. The
        // numerators match gaps between fixture points: 40 between the eyebrow-bottom points at x
        // 90 and 130, and 50 down the nose bridge. Then 32 across the nose bottom, 80 across the
        // upper lip top, and 10 and 40 across the eye. The last 50 runs from the upper lip bottom
        // to the face's lowest point.
        val s = FaceStore(Face(mapOf(
            FaceContour.FACE to c(36, 0 to pt(100, 0), 18 to pt(100, 200), 8 to pt(20, 100), 28 to pt(180, 100)),
            FaceContour.LEFT_EYEBROW_BOTTOM to c(5, 3 to pt(80, 60), 4 to pt(90, 60)),
            FaceContour.RIGHT_EYEBROW_BOTTOM to c(5, 4 to pt(130, 60)),
            FaceContour.NOSE_BRIDGE to c(2, 0 to pt(100, 70), 1 to pt(100, 120)),
            FaceContour.NOSE_BOTTOM to c(3, 0 to pt(84, 120), 1 to pt(100, 120), 2 to pt(116, 120)),
            FaceContour.UPPER_LIP_TOP to c(11, 0 to pt(60, 140), 5 to pt(100, 140), 10 to pt(140, 140)),
            FaceContour.UPPER_LIP_BOTTOM to c(9, 4 to pt(100, 150)),
            FaceContour.LEFT_EYE to c(16, 0 to pt(50, 80), 4 to pt(70, 75), 8 to pt(90, 80), 12 to pt(70, 85))
        )))
        // face 200 high, cheeks 160 wide
        assertArrayEquals(
            doubleArrayOf(40 / 160.0, 50 / 200.0, 32 / 160.0, 50 / 32.0, 50 / 200.0, 80 / 160.0, 10 / 200.0, 40 / 160.0),
            doubleArrayOf(s.eyebrowSpacingRatio, s.noseBridgeRatio, s.noseBaseRatio, s.noseProportion, s.lowerLipRatio, s.mouthRatio, s.eyeHeightRatio, s.eyeWidthRatio),
            1e-9
        )
    }
}
