/*
 * Process-wide singleton that keeps pending error messages in FIFO order and hands only the head
 * to errorSubject.b_. The head is passed when a message lands in an empty queue, and again after
 * dismissCurrent removes one.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public enum  ErrorQueue {
    INSTANCE;

    private das<ErrorMessage> errorSubject = dap.b();
    private Queue<ErrorMessage> errorQueue = new ConcurrentLinkedQueue<>();

    public class ErrorMessage {
        private final String message;

        ErrorMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return message;
        }
    }

    public class ExceptionMessage extends ErrorMessage {
        public final Exception cause;

        ExceptionMessage(String message, Exception cause) {
            super(message);
            this.cause = cause;
        }
    }

    public void postError(final String error, Exception exception) {
        enqueue(new ExceptionMessage(error, exception));
    }

    public void postDecryptError(String domain, String encryptionKey, Exception exception) {
        final String errorString = "Error decrypting "  + domain + " with " + encryptionKey;
        enqueue(new ExceptionMessage(errorString, exception));
    }

    /**
     * Only a message that brings the queue size to 1 is passed on at once; later ones wait until
     * dismissCurrent reaches them.
     */
    public void enqueue(ErrorMessage em) {
        errorQueue.add(em);

        if (errorQueue.size() == 1) {
            errorSubject.b_(errorQueue.peek());
        }
    }

    /**
     * Removing the last message calls v_ on the subject and replaces it with a new one from
     * dap.b(). With an empty queue nothing happens.
     */
    public void dismissCurrent() {
        if (errorQueue.size() >= 2) {
            errorQueue.remove();
            errorSubject.b_(errorQueue.peek());
        } else if (errorQueue.size() == 1) {
            errorQueue.remove();
            errorSubject.v_();
            errorSubject = dap.b();
        }
    }

    public cua<ErrorMessage> observeErrors() {
        return cua.d();
    }

}
