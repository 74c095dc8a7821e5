/*
 * A callback interface with one method, usable as a lambda, that signals finished work.
 */
package app.gl.callback

fun interface DoneCallback {

    fun onDone()
}
