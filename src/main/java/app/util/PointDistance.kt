package app.util

import android.graphics.PointF

/**
 * Straight-line distance between two points.
 */
fun PointF.distanceTo(other: PointF): Double =
    Math.hypot((other.x - x).toDouble(), (other.y - y).toDouble())
