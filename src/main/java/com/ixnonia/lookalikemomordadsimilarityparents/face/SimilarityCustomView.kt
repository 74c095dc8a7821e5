/*
 * A compound view that inflates its layout into itself as a vertical LinearLayout. It starts in
 * the upload state and can switch to a photo preview. The inflated layout must contain both views
 * that showPhotoPreview looks up.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.face

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixnonia.lookalikemomordadsimilarityparents.R

class SimilarityCustomView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(
    context,
    attrs,
    0
) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_similarity_view, this, true)
        orientation = VERTICAL
    }

    fun showPhotoPreview() {
        // GONE, unlike INVISIBLE, removes the upload frame from layout, so the image takes its
        // place. Nothing in this class switches the views back, and repeating the call changes
        // nothing.
        findViewById<FrameLayout>(R.id.rootSimilarityUpload).visibility = View.GONE
        findViewById<ImageView>(R.id.imgPhotoUpload).visibility = View.VISIBLE
    }
}
