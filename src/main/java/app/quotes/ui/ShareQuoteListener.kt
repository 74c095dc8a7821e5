/*
 * When tapped, logs a share event and captures the card stack as a bitmap. It writes the bitmap to
 * images/image.png under the cache directory, then sends that file through a FileProvider content
 * URI in a chooser. The path written and the path shared must stay identical.
 */
package app.quotes.ui

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.core.content.FileProvider
import app.ViewIds
import lib.shared.base.util.CanvasUtils
import com.ixnonia.lookalikemomordadsimilarityparents.BuildConfig
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.ixnonia.lookalikemomordadsimilarityparents.ui.quotes.QuotesActivity
import com.yuyakaido.android.cardstackview.CardStackView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ShareQuoteListener(private val activity: QuotesActivity) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        CanvasUtils.logEvent(activity.analytics, "quote_share")

        val cardStackView: CardStackView = activity.findViewById<CardStackView>(ViewIds.cardStackView)
        // The drawing cache is enabled and built before it is read, then turned off again after
        // the bitmap is taken.
        cardStackView.setDrawingCacheEnabled(true)
        cardStackView.buildDrawingCache(true)
        val bitmap: Bitmap = Bitmap.createBitmap(cardStackView.getDrawingCache())
        cardStackView.setDrawingCacheEnabled(false)

        try {
            val cachePath = File(activity.cacheDir, "images")
            cachePath.mkdirs()
            // Every share writes to the same file name, replacing the previous image.
            val stream = FileOutputStream("$cachePath/image.png")
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.close()
        } catch (e: IOException){
            e.printStackTrace()
            // If writing fails, nothing is shared.
            return
        }

        val imagePath = File(activity.cacheDir, "images")
        val imageFileToShare = File(imagePath, "image.png")
        // FileProvider resolves the URI only when a provider with this authority exposes the
        // images folder of the cache directory.
        val uri = FileProvider.getUriForFile(activity, BuildConfig.APPLICATION_ID + ".fileprovider", imageFileToShare)

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // The receiving app needs this grant to read the content URI, which points into private
        // storage.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, activity.contentResolver.getType(uri))
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.play_store_url))
        activity.startActivity(Intent.createChooser(intent, "Choose an app"))
    }
}
