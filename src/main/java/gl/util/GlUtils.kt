/*
 * Shared OpenGL helpers: vertices for a quad covering the whole viewport, and a check that turns a
 * missing location into an exception.
 */
package gl.util

/**
 * A full-screen quad as a triangle strip, two floats (x, y) a vertex.
 */
val defaultVertices = floatArrayOf(
    -1f, -1f,
    1f, -1f,
    -1f, 1f,
    1f, 1f
)

/**
 * GL answers -1 for a variable that is absent or unused in the program.
 */
fun Int.validateLocation(name: String) {
    if (this == -1) throw IllegalStateException("Could not find location of $name")
}
