package unnamed;

import java.util.function.Function;

/**
 * Wraps a one-argument function as a {@link Function}.
 */
final class KotlinFunctionAdapter implements Function {
    private final ddi function;

    @Override
    public final Object apply(Object t) {
        return this.function.a_(t);
    }

    KotlinFunctionAdapter(ddi function) {
        this.function = function;
    }
}
