/*
 * Abstract base for create-record navigation events; subclasses use the marker constructor,
 * passing null.
 */
package unnamed;

public abstract class CreateRecordNavigationEvent {

    private CreateRecordNavigationEvent() {
    }

    public /* synthetic */ CreateRecordNavigationEvent(dek defaultConstructorMarker) {
        this();
    }
}
