package lib.inject.android.context.modules

import android.content.Context

/**
 * The context the injector reads its services from.
 */
class ContextSource(val context: Context)
