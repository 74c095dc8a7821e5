package app.face

class FaceMeasures {

    /**
     * Putting a second store under the same ParentType replaces the first.
     */
    val faceStores = mutableMapOf<ParentType, FaceStore>()

    fun addIfPresent(list: MutableList<Double>, measure: Double?) {
        measure?.let {
            list.add(it)
        }
    }

    // Ratio of the second value's distance from the reference to the sum of both distances
    fun percentage(first: Double, second: Double, reference: Double): Double? {
        val firstDistance = Math.abs(first - reference)
        val secondDistance = Math.abs(second - reference)
        return 100 * Math.abs(secondDistance / (100.0 * (firstDistance + secondDistance)))
    }
}
