/*
 * Declares a Double state whose value property reads through getDoubleValue and writes through k,
 * which forwards to q.
 */
package androidx.compose.runtime

interface MutableDoubleState : State<Double>, MutableState<Double> {
    override var value: Double
        get() = getDoubleValue()
        set(value) {
            k(value)
        }

    fun k(value: Double) {
        q(value)
    }

    fun getDoubleValue(): Double

    fun q(value: Double)
}
