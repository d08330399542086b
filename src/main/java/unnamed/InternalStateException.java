/*
 * Unchecked exception type with no fields, message or constructor of its own.
 */
package unnamed;

public final class InternalStateException extends RuntimeException {}
