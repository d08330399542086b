/*
 * An exception for malformed data that is built from a message alone; the other superclass
 * arguments are fixed.
 */
package unnamed;

public final class MessageException extends MalformedDataException {
  public MessageException(String msg) {
    super(msg, null, false, 1);
  }
}
