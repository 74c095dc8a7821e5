/*
 * Canvas extensions for face landmarks: a PointF line helper and an eyebrow drawer built on it.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import app.graphics.CanvasUtils

fun Canvas.drawLineBetween(start: PointF, end: PointF, paint: Paint) {
    CanvasUtils.drawLine(this, start, end, paint)
}

/**
 * Dots each eyebrow point and links them in order, then joins the eyebrow's first point to the
 * three face points and its last point to the top of the nose.
 */
fun Canvas.drawEyebrow(
    points: List<PointF>, linePaint: Paint, circlePaint: Paint,
    face1: PointF, face2: PointF, face3: PointF, noseTop: PointF, radius: Float
) {
    // n points give n − 1 segments; a single point gives none.
    points.zipWithNext { a, b -> drawLineBetween(a, b, linePaint) }
    // first and last throw on an empty list, so at least one point is required.
    drawLineBetween(points.first(), face1, linePaint)
    drawLineBetween(points.first(), face2, linePaint)
    drawLineBetween(points.first(), face3, linePaint)
    drawLineBetween(points.last(), noseTop, linePaint)
    // The dots come last, so they are drawn over the lines.
    points.forEach { drawCircle(it.x, it.y, radius, circlePaint) }
}
