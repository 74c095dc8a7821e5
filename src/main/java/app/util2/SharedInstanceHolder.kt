/*
 * Holds one shared instance, created eagerly in the companion object when the companion is first
 * accessed.
 */
package app.util2

class SharedInstanceHolder {

    companion object {
        val instance = SharedInstanceHolder()
    }

}
