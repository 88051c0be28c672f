/*
 * Identifies a binding by a qualifier annotation plus a class; two keys are equal only when both
 * parts are equal, and forType supplies the nested Qualifier marker as the default annotation.
 */
package app.inject;

import java.lang.annotation.Annotation;

/** 由限定注解和实例类型组成的键 */
public final class TypeKey<T> {

  public @interface Qualifier {}

  public final Class<? extends Annotation> annotation;

  public final Class<T> type;

  public TypeKey(Class<? extends Annotation> annotation, Class<T> type) {
    this.annotation = annotation;
    this.type = type;
  }

  /** Creates a new type key with {@link Qualifier} and {@code type}. */
  public static <T> TypeKey<T> forType(Class<T> type) {
    return new TypeKey<T>(Qualifier.class, type);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    TypeKey<?> otherType = (TypeKey<?>) o;
    return type.equals(otherType.type) && annotation.equals(otherType.annotation);
  }

  @Override
  public final int hashCode() {
    // Combines the same two fields that equals compares, so equal keys always get the same hash.
    return 31 * type.hashCode() + annotation.hashCode();
  }

  @Override
  public final String toString() {
    // The default Qualifier is left out of the text, giving just the class name; any other
    // qualifier is shown as "@annotation type".
    return annotation == Qualifier.class
        ? type.getName()
        : "@" + annotation.getName() + " " + type.getName();
  }
}
