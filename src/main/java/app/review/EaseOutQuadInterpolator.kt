/*
 * Quadratic ease-out: output is 1 - (1 - input)², so an input of 0.5 gives 0.75, and motion slows
 * near the end.
 */
package app.review

import android.view.animation.Interpolator
import kotlin.math.pow

object EaseOutQuadInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return (1f - (1.0 - input).pow(2.0)).toFloat()
    }
}
