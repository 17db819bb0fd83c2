/*
 * Declares an Int state whose value property reads through getIntValue and writes through i, which
 * forwards to e.
 */
package androidx.compose.runtime

interface MutableIntState : IntState, MutableState<Int> {
    override var value: Int
        get() = getIntValue()
        set(value) {
            i(value)
        }

    fun i(value: Int) {
        e(value)
    }

    fun e(value: Int)

    override fun getIntValue(): Int
}
