/*
 * Process-wide singleton for session events such as logout. publish hands each event to the single
 * das object created in the private constructor, and observeType passes it matchType's filter, so
 * each subscriber gets only events whose type is identical to the requested enum constant.
 */
package unnamed;

public class SessionEventBus {
    private static SessionEventBus instance = new SessionEventBus();
    private das<SessionEvent> subject;

    private SessionEventBus() {
        subject = dar.b();
    }

    public static SessionEventBus getInstance() {
        return instance;
    }

    public cua<SessionEvent> observeType(SessionEventType type) {
        return subject.b(SessionEventBus.matchType(type));
    }

    public void publish(SessionEvent event) {
        subject.b_(event);
    }

    public static cvj<SessionEvent> matchType(SessionEventType typeToMatch) {
        return event -> event.type == typeToMatch;
    }

    public enum SessionEventType {
        LOGOUT
    }

    public static class SessionEvent {
        public final SessionEventType type;

        public SessionEvent(SessionEventType type) {
            this.type = type;
        }
    }
}
