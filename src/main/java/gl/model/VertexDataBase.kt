package gl.model

import b.f.b.s.h_2
import gl.util.defaultVertices

abstract class VertexDataBase {
    /**
     * Built from defaultVertices once per instance, at construction time.
     */
    val vertices: FloatArray = h_2.N0(defaultVertices)
}
