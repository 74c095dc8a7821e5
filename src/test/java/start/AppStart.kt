/*
 * A stack of activity controllers drives the walk, and each entry pairs an activity with the
 * intent that started it, kept only when that start asked for a result. Each pass advances the
 * main looper two seconds and runs what falls due. It then pushes the activity the top one
 * started, or pops a finishing top and hands its result to the entry below, or stops when neither
 * happened. Every activity reached goes through show, which idles the looper again before reading
 * the view tree and drawing it. The shared counter shown numbers both the printed screens and the
 * picture files.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host, as Android would: the launcher activity from the app's own manifest,
 * then each activity it starts, delivering results back, until a screen waits for the user.
 * Prints each screen's texts and saves its picture under target/start/. It taps nothing.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val out = File("target/start").apply { mkdirs() }
    private var shown = 0

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val stack = ArrayList<Pair<ActivityController<out Activity>, Intent?>>()
        // Both !! throw: the first if the package has no launcher intent, the second if that
        // intent names no component class.
        stack.add(launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)!! to null)
        show(stack.last().first.get())
        while (stack.isNotEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            val top = stack.last().first.get()
            // Robolectric records a start in two lists: take it from both.
            val forResult = shadowOf(top).nextStartedActivityForResult
            val next = shadowOf(top).nextStartedActivity
            if (next != null) {
                // An intent with no component leads outside the app, so the walk ends there.
                val started = launch(next) ?: break
                // A start whose request code is below 0, or that has no for-result record (taken
                // as -1), counts as plain and keeps null, so no result is delivered when it
                // finishes.
                stack.add(started to next.takeIf { (forResult?.requestCode ?: -1) >= 0 })
                show(started.get())
            } else if (top.isFinishing && stack.size > 1) {
                val (done, request) = stack.removeAt(stack.size - 1)
                val parent = stack.last().first.get()
                // receiveResult finds the request code by the starting intent, which is why only
                // for-result starts keep theirs.
                if (request != null) shadowOf(parent).receiveResult(request, shadowOf(top).resultCode, shadowOf(top).resultIntent)
                done.pause().stop().destroy()
                show(parent)
            } else break
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): ActivityController<out Activity>? {
        val name = intent.component?.className ?: return null.also { println("== leaves the app: $intent") }
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already on screen.
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
    }

    private fun show(activity: Activity) {
        // Idling first lets posted layout and fragment work finish before texts and size are read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("== screen ${++shown}: ${activity.javaClass.name}")
        texts(root).forEach { println("   $it") }
        // A window not laid out yet has zero size and gets no picture, though its texts are still
        // printed.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The third screen, of class Foo, is saved as 03-Foo.png, so the files sort in the
            // order shown.
            val file = File(out, "%02d-%s.png".format(shown, activity.javaClass.simpleName))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   picture: $file")
        }
    }

    /**
     * An invisible or gone view hides its whole subtree. Buttons are TextViews, so their labels
     * are listed too, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
