package gl.shader

/**
 * One OpenGL shader of a program: its GL handle and type (vertex or fragment).
 */
class Shader(val handle: Int, val type: Int)
