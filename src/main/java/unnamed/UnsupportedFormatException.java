/*
 * Exception whose message is the given text, a space, then the input format's string form.
 */
package unnamed;

public final class UnsupportedFormatException extends Exception {

  public UnsupportedFormatException(String message, InputFormat input) {
    super(message + " " + input);
  }

  public UnsupportedFormatException(InputFormat input) {
    this("Unhandled input format:", input);
  }
}
