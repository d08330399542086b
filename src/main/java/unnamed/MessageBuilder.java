/*
 * Builder around a lite message. It holds an immutable default instance and a working message
 * created from it with dynamicMethod(4, null). ensureMutable replaces a frozen working message
 * with a fresh copy before changes. build and clone freeze the working message, so builders and
 * built results can share one instance. build also checks initialization and throws
 * MessageUninitializedException when fields are missing.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
  public final LiteMessage defaultInstance;
  public LiteMessage message;

  public MessageBuilder(LiteMessage defaultInstance) {
    this.defaultInstance = defaultInstance;

    // A mutable default instance is rejected. If Diagnostics.illegalArgument returns, throw null
    // raises NullPointerException, so the constructor never completes.
    if (defaultInstance.isMutable()) {
      Diagnostics.illegalArgument("Default instance must be immutable.");
      throw null;
    }

    message = (LiteMessage) defaultInstance.dynamicMethod(4, null);
  }

  /**
   * Copy on write: the frozen message is merged into a new instance, so edits never reach a
   * message already returned by build or shared by clone.
   */
  public final void ensureMutable() {
    if (!message.isMutable()) {
      LiteMessage newMessage = (LiteMessage) defaultInstance.dynamicMethod(4, null);
      LiteMessage oldMessage = message;
      SchemaRegistry.INSTANCE.schemaFor(newMessage.getClass()).mergeFrom(newMessage, oldMessage);
      message = newMessage;
    }
  }

  public final LiteMessage build() {
    LiteMessage result = this.message;
    // Freezing through the schema and marking the message immutable makes the returned message
    // read-only, and the next ensureMutable copies it.
    if (result.isMutable()) {
      result.getClass();
      SchemaRegistry.INSTANCE.schemaFor(result.getClass()).makeImmutable(result);
      result.markImmutable();
    }
    result = this.message; result.getClass();
      boolean initialized = true;
      // A byte of 1 counts as initialized and 0 as not; any other value runs the schema check, and
      // its result is passed to dynamicMethod(2).
      byte b = (Byte)result.dynamicMethod(1, null);
      if (b != 1) {
        if (b == 0) {
          initialized = false;
        } else {
          initialized = SchemaRegistry.INSTANCE.schemaFor(result.getClass()).isInitialized(result);
          result.dynamicMethod(2, initialized ? result : null);
        }
      }
      if (!initialized) {
        throw new MessageUninitializedException("Message was missing required fields.  (Lite runtime could not determine which fields were missing).", 0);
      }

    return result;
  }

  @Override
  public final Object clone() {
    MessageBuilder copy = (MessageBuilder) defaultInstance.dynamicMethod(5, null);
    LiteMessage result = this.message;
    // The message is frozen before being handed to the copy, so both builders share it until
    // either one calls ensureMutable.
    if (result.isMutable()) {
      LiteMessage result2 = result;
      result2.getClass();
      SchemaRegistry.INSTANCE.schemaFor(result2.getClass()).makeImmutable(result2);
      result2.markImmutable();
      result = this.message;
    }
    copy.message = result;
    return copy;
  }
}
