/*
 * Names the kinds of value a RestrictionKey can hold.
 */
package unnamed;

public enum ValueType {
    Boolean,
    Array,
    String,
    Long,
    Integer
}
