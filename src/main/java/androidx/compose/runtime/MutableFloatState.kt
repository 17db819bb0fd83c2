/*
 * Declares a Float state whose value property reads through a() and writes through j, which
 * forwards to p.
 */
package androidx.compose.runtime

interface MutableFloatState : FloatState, MutableState<Float> {
    override var value: Float
        get() = a()
        set(value) {
            j(value)
        }

    fun j(value: Float) {
        p(value)
    }

    override fun a(): Float

    fun p(value: Float)
}
