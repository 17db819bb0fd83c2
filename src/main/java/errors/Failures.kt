package errors

/** A generated view binding could not find a required view: the layout and the binding disagree. */
object Failures {
    @JvmStatic
    fun fail(message: String): Nothing = throw NullPointerException(message)
}
