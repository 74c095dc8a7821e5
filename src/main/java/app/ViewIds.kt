/*
 * Exposes three layout view ids as properties, so code outside their activities can find those
 * views.
 */
package app

import com.ixnonia.lookalikemomordadsimilarityparents.R

/**
 * Ids of views looked up outside their activity: the quotes' card stack and the paywall's
 * progress bar and root.
 */
object ViewIds {
    val cardStackView = R.id.cardStackView
    val progressBar = R.id.progressBar
    val rootView = R.id.rootView
}
