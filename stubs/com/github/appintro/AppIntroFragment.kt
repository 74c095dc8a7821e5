// Small working replacement for the AppIntro library (not served here): a slide showing its title, image and
// description over its background drawable (or colour), the texts in the given font resources. Views built in code.
package com.github.appintro

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.github.appintro.model.SliderPage

/**
 * Builds one intro slide in code: newInstance writes the SliderPage fields into the arguments
 * bundle under fixed keys, and onCreateView reads them back into a vertical layout of title,
 * weighted image and description. A text colour or font of 0 is left unset, and a background
 * drawable of 0 falls back to backgroundColor.
 */
class AppIntroFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        fun text(key: String, size: Float) = TextView(context).apply {
            text = args.getCharSequence(key)
            textSize = size
            gravity = Gravity.CENTER
            args.getInt("$key.color").let { if (it != 0) setTextColor(it) }
            args.getInt("$key.font").let { if (it != 0) typeface = ResourcesCompat.getFont(context, it) }
        }
        val pad = (24 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            if (args.getInt("background") != 0) setBackgroundResource(args.getInt("background"))
            else setBackgroundColor(args.getInt("backgroundColor"))
            addView(text("title", 24f))
            addView(ImageView(context).apply { setImageResource(args.getInt("image")) },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(text("description", 16f))
        }
    }

    companion object {
        fun newInstance(
            title: CharSequence? = null,
            description: CharSequence? = null,
            imageDrawable: Int = 0,
            backgroundColor: Int = 0,
            titleColor: Int = 0,
            descriptionColor: Int = 0,
            titleTypefaceFontRes: Int = 0,
            descriptionTypefaceFontRes: Int = 0,
            backgroundDrawable: Int = 0
        ) = newInstance(SliderPage(title, description, imageDrawable, backgroundColor, titleColor, descriptionColor,
            titleTypefaceFontRes, descriptionTypefaceFontRes, backgroundDrawable))

        fun newInstance(sliderPage: SliderPage) = AppIntroFragment().apply {
            arguments = Bundle().apply {
                putCharSequence("title", sliderPage.title)
                putInt("title.color", sliderPage.titleColor)
                putInt("title.font", sliderPage.titleTypefaceFontRes)
                putCharSequence("description", sliderPage.description)
                putInt("description.color", sliderPage.descriptionColor)
                putInt("description.font", sliderPage.descriptionTypefaceFontRes)
                putInt("image", sliderPage.imageDrawable)
                putInt("background", sliderPage.backgroundDrawable)
                putInt("backgroundColor", sliderPage.backgroundColor)
            }
        }
    }
}
