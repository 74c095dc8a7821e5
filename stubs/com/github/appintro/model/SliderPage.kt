// Small working replacement for the AppIntro library (not served here): the content of one slide.
package com.github.appintro.model

data class SliderPage(
    val title: CharSequence? = null,
    val description: CharSequence? = null,
    val imageDrawable: Int = 0,
    val backgroundColor: Int = 0,
    val titleColor: Int = 0,
    val descriptionColor: Int = 0,
    val titleTypefaceFontRes: Int = 0,
    val descriptionTypefaceFontRes: Int = 0,
    val backgroundDrawable: Int = 0
)
