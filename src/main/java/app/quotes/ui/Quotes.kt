package app.quotes.ui

import android.content.Context
import lib.shared.base.util.CanvasUtils
import org.joda.time.DateTime
import com.ixnonia.lookalikemomordadsimilarityparents.R

fun randomQuote(context: Context): Pair<String, String> = context.run {
    val index = randomQuoteIndex()
    // Any failed lookup, such as no string resource for this index, falls back to quote 0.
    try {
        val quote = getString(CanvasUtils.getStringId(this, "quoteText$index"))
        val author = getString(CanvasUtils.getStringId(this, "quoteAuthor$index"))
        quote to author
    } catch (e: Throwable) {
        getString(R.string.quoteText0) to getString(R.string.quoteAuthor0)
    }
}

fun randomQuoteIndex(): Int {
    // The day of the year gives the index 0..38, the same card the quotes screen starts from.
    return DateTime().dayOfYear % 39
}
