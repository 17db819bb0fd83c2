/*
 * Runtime-retained annotation carrying @cpu, so the adapters' adapterForProperty scans collect it
 * as a qualifier.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@cpu
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface QualifierMarker {
}
