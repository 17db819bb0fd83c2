/*
 * Serializer support for values carrying the QualifierMarker annotation: the factory matches them
 * and wraps an adapter for the same type.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.LinkedHashSet;
import java.util.Set;

// Ignores the value when reading and always writes null.
public final class TransientAdapter<T> extends cpr<T> {
  /**
   * Returns null for values without the marker, so other factories handle them. The marker is
   * removed before the delegate lookup, so if that lookup reaches this factory again it finds no
   * marker and declines.
   */
  public static final cpr.a FACTORY = (type, annotations, moshi) -> {
    Annotation transientAnnotation = findAnnotation(annotations, QualifierMarker.class);
    if (transientAnnotation == null) return null;

    Set<Annotation> delegateAnnotations = new LinkedHashSet<>(annotations);
    delegateAnnotations.remove(transientAnnotation);

    cpr<Object> delegate = moshi.a(type, delegateAnnotations);
    return new TransientAdapter<>(delegate);
  };

  private final cpr<T> delegate;

  /**
   * Matches by exact annotation type and returns the first hit, or null for an empty set or no
   * match.
   */
  public static Annotation findAnnotation(
      Set<? extends Annotation> annotations, Class<? extends Annotation> target) {
    if (annotations.isEmpty()) {
      return null;
    }
    for (Annotation annotation : annotations) {
      if (annotation.annotationType() == target) {
        return annotation;
      }
    }
    return null;
  }

  private TransientAdapter(cpr<T> delegate) {
    this.delegate = delegate;
  }

  @Override public T b(cpv reader) throws IOException {
    reader.o();
    return null;
  }

  @Override
  public void a(cpz writer, T value) throws IOException {
    // The delegate decides how the null value is written.
    delegate.a(writer, null);
  }

  @Override public String toString() {
    return delegate + ".transient()";
  }
}
