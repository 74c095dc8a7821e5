/*
 * Each instance copies the default vertices, so changing them never affects the shared source
 * array.
 */
package gl.model

import gl.util.defaultVertices

abstract class VertexDataBase {
    val vertices: FloatArray = defaultVertices.copyOf()
}
