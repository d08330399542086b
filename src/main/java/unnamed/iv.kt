/*
 * b calls gv1.t for each of the first a.i entries of a.g, and each lambda returns bounds.
 */
package unnamed

class iv : fv {

    val a = gv2(arrayOfNulls<jv>(16))

    suspend fun b(bounds: yn3?) {
        val content = a.g
        val size = a.i
        for (index in 0 until size) {
            gv1.t(content[index] as jv) { bounds }
        }
    }
}
