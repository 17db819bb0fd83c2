package unnamed;

/**
 * Base class for view models created and kept by {@link ViewModelProvider}.
 */
public abstract class BaseViewModel {
  /**
   * Hook for subclasses; does nothing by default.
   */
  @SuppressWarnings("WeakerAccess")
  protected void onCleared() {
  }
}
