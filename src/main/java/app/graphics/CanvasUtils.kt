/*
 * Lets callers draw a canvas line from two PointF endpoints instead of four separate coordinates.
 */
package app.graphics

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

object CanvasUtils {

    @JvmStatic
    fun drawLine(canvas: Canvas, start: PointF, end: PointF, paint: Paint) {
        canvas.drawLine(start.x, start.y, end.x, end.y, paint)
    }
}
