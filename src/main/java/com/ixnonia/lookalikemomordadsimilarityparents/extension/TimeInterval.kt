/*
 * Maps each interval to a java.util.Calendar field constant; @Keep stops code shrinking from
 * removing or renaming the enum.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.extension

import androidx.annotation.Keep
import java.util.Calendar

@Keep
enum class TimeInterval(
    val intervalInCalendar: Int
) {

    DAY(
        intervalInCalendar = Calendar.DAY_OF_WEEK
    ),
    WEEK(
        intervalInCalendar = Calendar.WEEK_OF_MONTH
    ),
    MONTH(
        intervalInCalendar = Calendar.MONTH
    ),
    YEAR(
        intervalInCalendar = Calendar.YEAR
    )
}
