package app.quotes.ui

import android.content.Context
import lib.shared.base.util.CanvasUtils
import lib.values.core.Snapshot
import com.ixnonia.lookalikemomordadsimilarityparents.R

fun Context.randomQuote(): Pair<String, String> {
    val index = randomQuoteIndex()
    // Any failed lookup, such as no string resource for this index, falls back to quote 0.
    return try {
        val quote = getString(CanvasUtils.getStringId(this, "quoteText$index"))
        val author = getString(CanvasUtils.getStringId(this, "quoteAuthor$index"))
        quote to author
    } catch (e: Throwable) {
        getString(R.string.quoteText0) to getString(R.string.quoteAuthor0)
    }
}

fun randomQuoteIndex(): Int {
    val snapshot = Snapshot()
    // For a non-negative value the index is 0..38. A negative value gives a negative remainder and
    // lands in the fallback.
    return Snapshot.Reading(snapshot, snapshot.source.selectedField()).value() % 39
}
