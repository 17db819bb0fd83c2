package unnamed;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates {@link BaseViewModel view models} through a {@link Factory} and keeps them
 * in a store by key.
 * <p>
 * Use {@link AndroidViewModelFactory} to pass an {@link Application} to the view model,
 * otherwise {@link NewInstanceFactory} can be used.
 */
public class ViewModelProvider {
  private final Factory factory;
  private final aa store;

  /**
   * Creates {@code ViewModelProvider}, which will create {@link BaseViewModel ViewModels}
   * via the given {@code Factory} and keep them in the given store.
   *
   * @param store   store where ViewModels are kept
   * @param factory factory, which will be used to instantiate new {@code ViewModels}
   */
  public ViewModelProvider(aa store, Factory factory) {
    this.factory = factory;
    this.store = store;
  }

  /**
   * Returns an existing ViewModel or creates a new one, keyed by the class name.
   *
   * @param modelClass The class of the ViewModel to create an instance of it if it is not
   *                   present.
   * @param <T>        The type parameter for the ViewModel.
   * @return A ViewModel that is an instance of the given type {@code T}.
   */
  public <T extends BaseViewModel> T getViewModel(Class<T> modelClass) {
    String canonicalName = modelClass.getCanonicalName();
    // Local and anonymous classes have no canonical name, and the key needs one.
    if (canonicalName == null) {
      throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    // The prefix keeps class-based keys apart from custom keys passed to getOrCreateViewModel,
    // unless a caller uses the same prefix.
    return getOrCreateViewModel("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
  }

  /**
   * Returns an existing ViewModel or creates a new one, stored under the given key.
   *
   * @param key        The key to use to identify the ViewModel.
   * @param modelClass The class of the ViewModel to create an instance of it if it is not
   *                   present.
   * @param <T>        The type parameter for the ViewModel.
   * @return A ViewModel that is an instance of the given type {@code T}.
   */
  public <T extends BaseViewModel> T getOrCreateViewModel(String key, Class<T> modelClass) {
    BaseViewModel viewModel = store.a(key);

    // isInstance is false for null and for a model of another type stored under this key; a new
    // model then replaces it, and onCleared is not called on the old one here.
    if (modelClass.isInstance(viewModel)) {
      //noinspection unchecked
      return (T) viewModel;
    }

    viewModel = factory.create(modelClass);
    store.a(key, viewModel);
    //noinspection unchecked
    return (T) viewModel;
  }

  /**
   * Implementations of {@code Factory} interface are responsible to instantiate ViewModels.
   */
  public interface Factory {
    /**
     * Creates a new instance of the given {@code Class}.
     *
     * @param modelClass a {@code Class} whose instance is requested
     * @param <T>        The type parameter for the ViewModel.
     * @return a newly created ViewModel
     */
    <T extends BaseViewModel> T create(Class<T> modelClass);
  }

  /**
   * Simple factory, which calls empty constructor on the give class.
   */
  public static class NewInstanceFactory implements Factory {

    @SuppressWarnings("ClassNewInstance")
    @Override
    public <T extends BaseViewModel> T create(Class<T> modelClass) {
      //noinspection TryWithIdenticalCatches
      try {
        // Requires an accessible no-argument constructor; a missing or inaccessible one is
        // rethrown as a RuntimeException.
        return modelClass.newInstance();
      } catch (InstantiationException e) {
        throw new RuntimeException("Cannot create an instance of " + modelClass, e);
      } catch (IllegalAccessException e) {
        throw new RuntimeException("Cannot create an instance of " + modelClass, e);
      }
    }
  }

  /**
   * {@link Factory} which may create {@link AndroidViewModel} and {@link BaseViewModel}
   */
  public static class AndroidViewModelFactory extends NewInstanceFactory {

    private static AndroidViewModelFactory sInstance;

    /**
     * Retrieve a singleton instance of AndroidViewModelFactory.
     *
     * @param application an application to pass in {@link AndroidViewModel}
     * @return A valid {@link AndroidViewModelFactory}
     */
    public static AndroidViewModelFactory getInstance(Application application) {
      // The first call's application is kept; later calls return that instance and ignore their
      // argument.
      if (sInstance == null) {
        sInstance = new AndroidViewModelFactory(application);
      }
      return sInstance;
    }

    private Application application;

    /**
     * Creates a {@code AndroidViewModelFactory}
     *
     * @param application an application to pass in {@link AndroidViewModel}
     */
    public AndroidViewModelFactory(Application application) {
      this.application = application;
    }

    @Override
    public <T extends BaseViewModel> T create(Class<T> modelClass) {
      // Subclasses of AndroidViewModel must have a public constructor taking Application; any
      // failure is rethrown as a RuntimeException.
      if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
        //noinspection TryWithIdenticalCatches
        try {
          return modelClass.getConstructor(Application.class).newInstance(application);
        } catch (NoSuchMethodException e) {
          throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        } catch (IllegalAccessException e) {
          throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        } catch (InstantiationException e) {
          throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        } catch (InvocationTargetException e) {
          throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
      }
      // Every other class goes through the no-argument constructor.
      return super.create(modelClass);
    }
  }
}
