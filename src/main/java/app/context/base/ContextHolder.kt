/*
 * Holder that exposes the same context again as appContext, beside the inherited context.
 */
package app.context.base

import android.content.Context

class ContextHolder(context: Context) : BaseContextHolder(context) {
    val appContext = context
}
