/*
 * Mirrors fill event type integers as enum constants; the Companion maps a raw id back to its
 * constant.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Declaration order differs from the ids, so lookups must go through eventId and never ordinal.
 */
public enum FillEventType {
    TYPE_AUTHENTICATION_SELECTED(2),
    TYPE_DATASET_AUTHENTICATION_SELECTED(1),
    TYPE_DATASET_SELECTED(0),
    TYPE_SAVE_SHOWN(3);

    public static final FillEventType.Companion Companion = new FillEventType.Companion((DefaultConstructorMarker) null);
    private final int eventId;

    private FillEventType(int eventId) {
        this.eventId = eventId;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Linear search by eventId: getById(0) returns TYPE_DATASET_SELECTED, and any other id
         * outside 0 to 3 returns null, which callers must handle.
         */
        public final FillEventType getById(int id) {
            FillEventType[] values = FillEventType.values();
            int length = values.length;

            for (int index = 0; index < length; ++index) {
                FillEventType fillEventType = values[index];
                if (fillEventType.eventId == id) {
                    return fillEventType;
                }
            }

            return null;
        }
    }
}
