package gl.shader

/**
 * Đối tượng cho OpenGL Shader Program.
 */
open class ShaderProgram(val handle: Int, val blending: Boolean, vararg shaders: Shader) {
    /**
     * Danh sách các OpenGL shader đang được sử dụng.
     */
    val shaders: Array<out Shader> = shaders

    /**
     * Starts false, and nothing in this class links the program or sets this flag.
     */
    var linked = false
}
