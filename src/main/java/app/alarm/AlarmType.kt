/*
 * Lists the alarm kinds, each with the request code identifying its PendingIntent.
 */
package app.alarm

enum class AlarmType(val requestCode: Int) {
    QUOTE_OF_DAY(requestCode = 1);

    companion object
}
