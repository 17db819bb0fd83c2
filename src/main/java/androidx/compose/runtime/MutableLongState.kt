/*
 * Declares a Long state whose value property reads through c() and writes through x, which is
 * reached via g.
 */
package androidx.compose.runtime

interface MutableLongState : LongState, MutableState<Long> {
    override var value: Long
        get() = c()
        set(value) {
            g(value)
        }

    fun g(value: Long) {
        x(value)
    }

    override fun c(): Long

    fun x(value: Long)
}
