/*
 * Looks up a shader attribute or uniform location by name in the given program handle during
 * construction. The result is passed to validateLocation, then kept together with the name.
 */
package gl.shader

import android.opengl.GLES20
import gl.util.validateLocation

class ShaderVariable(handle: Int, varType: VariableKind, name: String) {
    enum class VariableKind {
        ATTRIB, UNIFORM
    }
    /**
     * Được gọi dựa trên varType.
     *
     * @see [GLES20.glGetAttribLocation]
     * @see [GLES20.glGetUniformLocation]
     */
    val location: Int = when (varType) {
        VariableKind.ATTRIB -> GLES20.glGetAttribLocation(handle, name)
        VariableKind.UNIFORM -> GLES20.glGetUniformLocation(handle, name)
    }.also { it.validateLocation(name) }

    val name = name
    /**
     * Holds the same value as location. Neither can change after construction.
     */
    val cachedLocation = location
}
