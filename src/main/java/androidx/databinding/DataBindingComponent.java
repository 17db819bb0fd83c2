package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler generates for each app. No binding
 * class here calls a getter on it, so it has no members.
 */
public interface DataBindingComponent {
}
