package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Subclasses return elements from computeNext and call endOfData to finish. Each element is
 * computed once and cached until next() hands it out.
 */
abstract class AbstractIterator<T> implements Iterator<T> {

    private State state = State.NOT_READY;

    private T next;

    protected AbstractIterator() {
    }

    protected abstract T computeNext();

    protected final T endOfData() {
        state = State.DONE;
        return null;
    }

    @Override
    public final boolean hasNext() {
        clt.b(state != State.FAILED);
        switch (state) {
            case DONE:
                return false;
            case READY:
                return true;
            default:
        }
        return tryToComputeNext();
    }

    private boolean tryToComputeNext() {
        // If computeNext throws, the state stays FAILED. endOfData overrides this to DONE.
        state = State.FAILED; // temporary pessimism
        next = computeNext();
        if (state != State.DONE) {
            state = State.READY;
            return true;
        }
        return false;
    }

    @Override
    public final T next() {
        // next() computes the element itself when hasNext() was not called first.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = State.NOT_READY;
        T result = next;
        // Clears the cached element so the iterator holds no reference to it.
        next = null;
        return result;
    }

    @Override
    public final void remove() {
        // Removal is never supported.
        throw new UnsupportedOperationException();
    }

    enum State {
        /**
         * We have computed the next element and haven't returned it yet.
         */
        READY,

        /**
         * We haven't yet computed or have already returned the element.
         */
        NOT_READY,

        /**
         * We have reached the end of the data and are finished.
         */
        DONE,

        /**
         * We've suffered an exception and are kaput.
         */
        FAILED,
    }
}
