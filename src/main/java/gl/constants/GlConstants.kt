/*
 * Exposes the OpenGL ES shader, external-texture and texture-filter constants through functions
 * and properties.
 */
package gl.constants

import android.opengl.GLES11Ext
import android.opengl.GLES20

object GlConstants {
    fun vertexShaderType() = GLES20.GL_VERTEX_SHADER
    fun textureExternal() = GLES11Ext.GL_TEXTURE_EXTERNAL_OES
    fun textureUnit0() = GLES20.GL_TEXTURE0
    fun defaultTextureUnit() = 0
    fun minFilterParam() = GLES20.GL_TEXTURE_MIN_FILTER
    /**
     * The integer filter constants are converted to Float so they fit float-valued parameter
     * calls.
     */
    val nearest = GLES20.GL_NEAREST.toFloat()
    val linear = GLES20.GL_LINEAR.toFloat()
}
