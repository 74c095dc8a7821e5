/*
 * Turns a pending OpenGL ES error into a RuntimeException whose message names the step and gives
 * the error code in hex.
 */
package app.gl.core.error

import android.opengl.GLES20

object GlErrorChecker {

    /**
     * Throws if the GL calls before it left an error, naming the operation.
     */
    fun check(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) throw RuntimeException("$op: glError 0x${Integer.toHexString(error)}")
    }
}
