/*
 * Shows a four-page onboarding carousel built on AppIntro and closes itself when the user finishes
 * or skips. Pages appear in the order of the addSlide calls. Slides 1, 3 and 4 use the
 * argument-list form of newInstance, while slide 2 passes a SliderPage. Every slide uses the Lato
 * font for title and description, with a drawable as background. No result is set, so the caller
 * only sees the activity end.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import com.github.appintro.model.SliderPage
import com.ixnonia.lookalikemomordadsimilarityparents.R

class IntroActivity : AppIntro() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // First page. The three color arguments are passed as 0, and backgroundDrawable supplies
        // the page background.
        addSlide(
            AppIntroFragment.newInstance(
                getString(R.string.introduction_title_1),
                getString(R.string.introduction_text_1),
                R.drawable.family1,
                titleColor = 0,
                descriptionColor = 0,
                backgroundColor = 0,
                titleTypefaceFontRes = R.font.lato,
                descriptionTypefaceFontRes = R.font.lato,
                backgroundDrawable = R.drawable.back_slide1
            )
        )

        // Second page. It is built from a SliderPage and sets no colors, only text, image,
        // background and fonts.
        addSlide(
            AppIntroFragment.newInstance(
                SliderPage(
                    title = getString(R.string.introduction_title_2),
                    description = getString(R.string.introduction_text_2),
                    imageDrawable = R.drawable.family_correct,
                    backgroundDrawable = R.drawable.back_slide2,
                    titleTypefaceFontRes = R.font.lato,
                    descriptionTypefaceFontRes = R.font.lato
                )
            )

        )

        addSlide(
            AppIntroFragment.newInstance(
                getString(R.string.introduction_title_3),
                getString(R.string.introduction_text_3),
                R.drawable.family_multi_face,
                titleColor = 0,
                descriptionColor = 0,
                backgroundColor = 0,
                titleTypefaceFontRes = R.font.lato,
                descriptionTypefaceFontRes = R.font.lato,
                backgroundDrawable = R.drawable.back_slide4
            )
        )
        // The fourth page reuses back_slide2, the same background as the second page.
        addSlide(
            AppIntroFragment.newInstance(
                getString(R.string.introduction_title_4),
                getString(R.string.introduction_text_4),
                R.drawable.family4,
                titleColor = 0,
                descriptionColor = 0,
                backgroundColor = 0,
                titleTypefaceFontRes = R.font.lato,
                descriptionTypefaceFontRes = R.font.lato,
                backgroundDrawable = R.drawable.back_slide2
            )
        )


    }

    /**
     * Done closes the activity after AppIntro's own handling, with no result for the caller.
     */
    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)

        finish()
    }

    /**
     * Skip ends the same way as Done, so both exits look alike to the caller.
     */
    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)

        finish()
    }
}
