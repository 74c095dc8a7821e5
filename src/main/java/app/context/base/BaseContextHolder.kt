/*
 * Base type that keeps the Context given at construction as a public property.
 */
package app.context.base

import android.content.Context

abstract class BaseContextHolder(val context: Context) {
}
