/*
 * Wraps a String as an AnnotationKey compared by value: equals and hashCode use only the string,
 * so two instances made from equal strings act as the same map key.
 */
package unnamed;

public final class StringAnnotation implements AnnotationKey {
    public final String value;

    public StringAnnotation(String str) {
        this.value = str;
    }

    public static final StringAnnotation of(String str) {
        return new StringAnnotation(str);
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object other) {
        // A null value makes equals and hashCode throw NullPointerException; of and the
        // constructor accept it.
        return (other instanceof StringAnnotation) && this.value.equals(((StringAnnotation) other).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "StringAnnotation(value=" + this.value + ")";
    }
}
