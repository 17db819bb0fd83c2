/*
 * Adapts a one-argument function into a Consumer, calling it for each accepted value.
 */
package unnamed;

@Metadata
final class InvokingConsumer implements Consumer {
    private final Function1 delegate;

    InvokingConsumer(Function1 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void accept(Object obj) {
        // The function's result is discarded; the check throws if it returns null.
        Intrinsics.checkExpressionValueIsNotNull(this.delegate.invoke(obj), "invoke(...)");
    }
}
