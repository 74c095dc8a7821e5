// Small working replacement for the AppIntro library (not served here): an activity showing the slides added with
// addSlide one at a time, with a "SKIP" button and a "NEXT" button that reads "DONE" on the last slide. Skip and
// Done call onSkipPressed / onDonePressed with the slide shown. Views built in code.
package com.github.appintro

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class AppIntro : AppCompatActivity() {
    private val slides = ArrayList<Fragment>()
    private var current = 0
    private var containerId = 0
    private lateinit var nextButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = savedInstanceState?.getInt("appintro.current") ?: 0
        // The container keeps its id across recreation, so the fragment manager can restore into it.
        containerId = savedInstanceState?.getInt("appintro.container") ?: View.generateViewId()
        val skipButton = Button(this).apply { text = "SKIP"; setOnClickListener { onSkipPressed(slides.getOrNull(current)) } }
        nextButton = Button(this).apply {
            // Slides change only through this button here, while AppIntro also lets the user swipe
            // between them.
            setOnClickListener { if (current < slides.size - 1) show(current + 1) else onDonePressed(slides.getOrNull(current)) }
        }
        val bar = LinearLayout(this).apply {
            addView(skipButton)
            addView(View(context), LinearLayout.LayoutParams(0, 0, 1f))
            addView(nextButton)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(FrameLayout(context).apply { id = containerId }, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
            addView(bar, MATCH_PARENT, WRAP_CONTENT)
        })
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        show(current)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("appintro.current", current)
        outState.putInt("appintro.container", containerId)
    }

    protected fun addSlide(fragment: Fragment) {
        slides.add(fragment)
    }

    protected open fun onSkipPressed(currentFragment: Fragment?) {}

    protected open fun onDonePressed(currentFragment: Fragment?) {}

    private fun show(index: Int) {
        current = index
        slides.getOrNull(index)?.let { supportFragmentManager.beginTransaction().replace(containerId, it).commitNow() }
        nextButton.text = if (index >= slides.size - 1) "DONE" else "NEXT"
    }
}
