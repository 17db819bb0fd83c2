/*
 * Declares an annotation type with no elements and no target or retention settings, so it defaults
 * to class-file retention.
 */
package unnamed;

public @interface MarkerAnnotation {}
