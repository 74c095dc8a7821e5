/*
 * Gives any Activity typed getters for the quotes screen's card stack, its previous, next and
 * share buttons, and the two arrow locks.
 */
package kotlinx.android.synthetic.main.activity_quotes

import android.app.Activity
import android.view.View
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.yuyakaido.android.cardstackview.CardStackView

// Views of activity_quotes, looked up by id on each read.
val Activity.cardStackView: CardStackView get() = findViewById(R.id.cardStackView)
/**
 * They resolve only where the current content holds these ids.
 */
val Activity.btnNext: View get() = findViewById(R.id.btnNext)
val Activity.btnPrevious: View get() = findViewById(R.id.btnPrevious)
val Activity.btnShare: View get() = findViewById(R.id.btnShare)
val Activity.leftArrowLock: View get() = findViewById(R.id.leftArrowLock)
val Activity.rightArrowLock: View get() = findViewById(R.id.rightArrowLock)
