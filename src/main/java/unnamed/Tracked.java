package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime marker for methods, carrying the lifecycle event they belong to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Tracked {
  /**
   * Retained at runtime, so the event can be read through reflection.
   */
  ComponentLifecycle.LifecycleEvent value();
}
