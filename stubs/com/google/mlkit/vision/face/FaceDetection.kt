// Stand-in for ML Kit face detection (a model that can't be had here): plain image analysis, not a
// trained detector. A subject is the pixels that differ clearly from the image's border colour, and
// each horizontally separate subject (a run of columns holding subject pixels) is one face. Its
// outline is traced to the subject's edge; eyebrows and eyes are fitted to the darker pixels of the
// subject's upper band (split at their widest row gap), nose and lips to those of its lower band.
// Contours have ML Kit's point counts; "left" is the image's left. The same image gives the same
// faces.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions) = FaceDetector(options)
}

class FaceDetector internal constructor(private val options: FaceDetectorOptions) : java.io.Closeable {
    // No model is loaded, so closing has nothing to release.
    override fun close() {}

    fun process(image: InputImage): Task<List<Face>> =
        try {
            // The task is already complete when returned, while ML Kit's completes later, off the
            // calling thread.
            Tasks.forResult(detect(image.bitmap))
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    private fun detect(bitmap: Bitmap): List<Face> {
        val w = bitmap.width
        val h = bitmap.height
        val px = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val edge = (0 until w).flatMap { listOf(px[it], px[(h - 1) * w + it]) } +
            (0 until h).flatMap { listOf(px[it * w], px[it * w + w - 1]) }
        val (br, bg, bb) = listOf(Color::red, Color::green, Color::blue).map { c -> edge.map { c(it) }.sorted()[edge.size / 2] }
        val subject = BooleanArray(w * h) {
            abs(Color.red(px[it]) - br) + abs(Color.green(px[it]) - bg) + abs(Color.blue(px[it]) - bb) > 60
        }
        val minSize = max(4, min(w, h) / 50)
        val filled = BooleanArray(w) { x -> (0 until h).count { subject[it * w + x] } >= max(1, h / 100) }
        val faces = ArrayList<Face>()
        var x = 0
        while (x < w) {
            if (!filled[x]) { x++; continue }
            val x0 = x
            while (x < w && filled[x]) x++
            if (x - x0 >= minSize) fit(px, subject, w, x0, x - 1, minSize)?.let { faces.add(it) }
        }
        return faces
    }

    /** The darker pixels of a feature, or (none found) a box where the feature usually lies. */
    private class Blob(val points: List<Point>, box: FloatArray) {
        val minX = points.minOfOrNull { it.x }?.toFloat() ?: box[0]
        val minY = points.minOfOrNull { it.y }?.toFloat() ?: box[1]
        val maxX = points.maxOfOrNull { it.x }?.toFloat() ?: box[2]
        val maxY = points.maxOfOrNull { it.y }?.toFloat() ?: box[3]
        val cx = if (points.isEmpty()) (minX + maxX) / 2 else points.map { it.x }.average().toFloat()
        val cy = if (points.isEmpty()) (minY + maxY) / 2 else points.map { it.y }.average().toFloat()

        private fun column(x: Float) = points.filter { abs(it.x - x) <= 1 }.map { it.y.toFloat() }
        fun top(x: Float) = column(x).minOrNull() ?: minY
        fun bottom(x: Float) = column(x).maxOrNull() ?: maxY
        fun middle(x: Float) = (top(x) + bottom(x)) / 2

        fun line(n: Int, y: (Float) -> Float) = List(n) { k -> (minX + (maxX - minX) * k / (n - 1)).let { PointF(it, y(it)) } }
        fun ring() = List(16) { k ->
            val a = (PI * k / 8).toFloat()
            PointF(cx - (maxX - minX + 1) / 2 * cos(a), cy - (maxY - minY + 1) / 2 * sin(a))
        }
    }

    private fun fit(px: IntArray, subject: BooleanArray, w: Int, x0: Int, x1: Int, minSize: Int): Face? {
        val rows = (0 until px.size / w).filter { y -> (x0..x1).any { subject[y * w + it] } }
        if (rows.last() - rows.first() < minSize) return null
        val y0 = rows.first()
        val y1 = rows.last()
        val bw = x1 - x0 + 1f
        val bh = y1 - y0 + 1f
        fun box(l: Float, t: Float, r: Float, b: Float) = floatArrayOf(x0 + l * bw, y0 + t * bh, x0 + r * bw, y0 + b * bh)
        // Subject pixels of a part of the subject's box that are darker than halfway from its mean to its darkest.
        fun dark(part: FloatArray): List<Point> {
            val points = ArrayList<Point>()
            val luma = ArrayList<Int>()
            for (y in part[1].toInt() until part[3].toInt()) for (x in part[0].toInt() until part[2].toInt()) {
                val c = px[y * w + x]
                if (subject[y * w + x]) { points.add(Point(x, y)); luma.add((299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000) }
            }
            if (luma.isEmpty() || luma.average() - luma.min() < 24) return emptyList()
            val cut = (luma.min() + luma.average()) / 2
            return points.filterIndexed { i, _ -> luma[i] <= cut }
        }
        // Splits a band's dark pixels at their widest row gap (else halfway) into the upper and lower feature.
        fun split(points: List<Point>, upper: FloatArray, lower: FloatArray): Pair<Blob, Blob> {
            val ys = points.map { it.y }.distinct().sorted()
            val gap = (1 until ys.size).maxByOrNull { ys[it] - ys[it - 1] }?.takeIf { ys[it] - ys[it - 1] > 1 }
            val cut = if (gap != null) ys[gap] else if (ys.isEmpty()) 0 else (ys.first() + ys.last() + 1) / 2
            return Blob(points.filter { it.y < cut }, upper) to Blob(points.filter { it.y >= cut }, lower)
        }
        val (leftBrow, leftEye) = split(dark(box(0.1f, 0.15f, 0.5f, 0.55f)), box(0.2f, 0.28f, 0.4f, 0.33f), box(0.22f, 0.4f, 0.4f, 0.46f))
        val (rightBrow, rightEye) = split(dark(box(0.5f, 0.15f, 0.9f, 0.55f)), box(0.6f, 0.28f, 0.8f, 0.33f), box(0.6f, 0.4f, 0.78f, 0.46f))
        val (nose, mouth) = split(dark(box(0.25f, 0.52f, 0.75f, 0.92f)), box(0.42f, 0.55f, 0.58f, 0.65f), box(0.32f, 0.74f, 0.68f, 0.8f))
        val cx = x0 + bw / 2
        val cy = y0 + bh / 2
        val outline = List(36) { i ->
            val dx = sin(2 * PI * i / 36).toFloat()
            val dy = -cos(2 * PI * i / 36).toFloat()
            var reach = 0f
            var t = 0f
            while (true) {
                val x = (cx + dx * t).toInt()
                val y = (cy + dy * t).toInt()
                if (x !in x0..x1 || y !in y0..y1) break
                if (subject[y * w + x]) reach = t
                t += 1f
            }
            PointF(cx + dx * reach, cy + dy * reach)
        }
        // Only the contour mode is read from the options here, while ML Kit also applies landmark,
        // classification and minimum face size settings. With contours on, every face found gets
        // them, whereas ML Kit gives contours only for the most prominent face.
        if (options.contourMode != FaceDetectorOptions.CONTOUR_MODE_ALL) return Face(emptyMap())
        return Face(mapOf(
            FaceContour.FACE to outline,
            FaceContour.LEFT_EYEBROW_TOP to leftBrow.line(5, leftBrow::top),
            FaceContour.LEFT_EYEBROW_BOTTOM to leftBrow.line(5, leftBrow::bottom),
            FaceContour.RIGHT_EYEBROW_TOP to rightBrow.line(5, rightBrow::top),
            FaceContour.RIGHT_EYEBROW_BOTTOM to rightBrow.line(5, rightBrow::bottom),
            FaceContour.LEFT_EYE to leftEye.ring(),
            FaceContour.RIGHT_EYE to rightEye.ring(),
            FaceContour.UPPER_LIP_TOP to mouth.line(11, mouth::top),
            FaceContour.UPPER_LIP_BOTTOM to mouth.line(9, mouth::middle),
            FaceContour.LOWER_LIP_TOP to mouth.line(9, mouth::middle),
            FaceContour.LOWER_LIP_BOTTOM to mouth.line(9, mouth::bottom),
            FaceContour.NOSE_BRIDGE to listOf(PointF(nose.cx, (leftEye.cy + rightEye.cy) / 2), PointF(nose.cx, nose.cy)),
            FaceContour.NOSE_BOTTOM to listOf(PointF(nose.minX, nose.maxY), PointF(nose.cx, nose.maxY), PointF(nose.maxX, nose.maxY))
        ).mapValues { FaceContour(it.value) })
    }
}
