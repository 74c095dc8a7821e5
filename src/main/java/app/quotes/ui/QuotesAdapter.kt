/*
 * Shows a fixed list of quote and author pairs as cards in a RecyclerView. onCreateViewHolder
 * inflates the card layout and the holder finds its views once, and onBindViewHolder then fills
 * them for each position.
 */
package app.quotes.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.makeramen.roundedimageview.RoundedImageView

class QuotesAdapter(private val quotes: List<Pair<String, String>>) : RecyclerView.Adapter<QuotesAdapter.QuoteViewHolder>() {

    override fun getItemCount(): Int {
        return quotes.size
    }

    override fun onBindViewHolder(holder: QuoteViewHolder, position: Int) {
        val quote = quotes[position]
        holder.quoteText.text = quote.first
        holder.quoteAuthor.text = quote.second

        // Backgrounds repeat every five cards, and positions 2 and 3 take slide4 and slide3 in
        // that order, so position 7 gives 7 % 5 = 2 and shows back_slide4.
        val imageId = when (position % 5) {
            0 -> R.drawable.back_slide1
            1 -> R.drawable.back_slide2
            2 -> R.drawable.back_slide4
            3 -> R.drawable.back_slide3
            else -> R.drawable.back_slide5
        }
        holder.quoteImage.setImageResource(imageId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuoteViewHolder {
        // attachToRoot is false because the RecyclerView adds the returned view to the parent
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.quote_root_view, parent, false)
        return QuoteViewHolder(view)
    }

    class QuoteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val quoteText: TextView = itemView.findViewById(R.id.txtQuote)
        val quoteAuthor: TextView = itemView.findViewById(R.id.txtQuoteAuthor)
        val quoteImage: RoundedImageView = itemView.findViewById(R.id.imgQuote)
    }
}
