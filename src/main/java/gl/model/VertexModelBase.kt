/*
 * Adds a fixed component count of 2 to the vertex data base.
 */
package gl.model

abstract class VertexModelBase: VertexDataBase() {
    val componentCount = 2
}
