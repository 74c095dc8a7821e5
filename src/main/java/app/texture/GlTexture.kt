/*
 * Generates one OpenGL ES texture name and sets how it is sampled: nearest filtering when
 * minifying, linear when magnifying, and clamping to the edge on both axes. The constructor binds
 * the texture to its unit and target for this setup and unbinds it before returning, which leaves
 * unit 0 active. Callers then wrap their own use of the texture in bind and unbind. Every GL call
 * here needs a current GL context on the calling thread, and most steps are followed by a
 * GlErrorChecker check.
 */
package app.texture

import android.opengl.GLES20
import android.opengl.GLES20.glActiveTexture
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glGenTextures
import android.opengl.GLES20.glTexImage2D
import android.opengl.GLES20.glTexParameterf
import android.opengl.GLES20.glTexParameteri
import gl.constants.GlConstants
import app.gl.core.error.GlErrorChecker

class GlTexture(
    private val textureUnit: Int = GlConstants.textureUnit0(),
    private val target: Int = GlConstants.textureExternal(),
    @Suppress("UNUSED_PARAMETER") textureId: Int? = null
) {

    val id: Int
    val width: Int? = null
    val height: Int? = null
    val format: Int? = null
    val type: Int? = null

    init {
        val textureIds = IntArray(1)
        glGenTextures(textureIds.size, textureIds, 0)
        GlErrorChecker.check("glGenTextures")
        // glGenTextures wrote the new name into slot 0 of the one-element array.
        id = textureIds[0]

        val internalFormat: Int? = null
        bind()
        // Storage is only allocated when every size and format value is known.
        if (width != null && height != null && format != null && internalFormat != null && type != null) {
            val level = 0
            val border = 0
            glTexImage2D(target, level, internalFormat, width, height, border, format, type, null)
        }

        glTexParameterf(
            target,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GlConstants.nearest
        )
        glTexParameterf(
            target,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GlConstants.linear
        )
        glTexParameteri(
            target,
            GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_CLAMP_TO_EDGE
        )
        glTexParameteri(
            target,
            GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_CLAMP_TO_EDGE
        )
        GlErrorChecker.check("glTexParameter")
        unbind()
    }

    fun bind() {
        // The unit must be active first, because glBindTexture applies to whichever unit is
        // currently active.
        glActiveTexture(textureUnit)
        glBindTexture(target, id)
        GlErrorChecker.check("bind")
    }

    fun unbind() {
        // Zero is bound while this texture's unit is still active, so that unit's binding is the
        // one cleared; unit 0 is made active again only afterwards.
        glBindTexture(target, 0)
        glActiveTexture(GlConstants.textureUnit0())
        GlErrorChecker.check("unbind")
    }
}
