// Stand-in for the Play store's update screen (a store service that can't be had here): nothing
// can be installed, so it closes at once with RESULT_CANCELED.
package com.google.android.play.core.common

import android.app.Activity
import android.os.Bundle

class PlayCoreDialogWrapperActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
