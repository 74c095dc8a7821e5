/*
 * Gives Java code direct field access to a mutable item list.
 */
package app.face

/**
 * A face as a list of items; AppUtils reads items by index.
 */
class Face {
    @JvmField
    val items: MutableList<Item> = mutableListOf()
}
