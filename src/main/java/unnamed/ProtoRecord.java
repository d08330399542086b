/*
 * Message type whose single default instance is registered with GeneratedBase when the class
 * loads. dispatch answers by option: 1 gives byte 1, 3 a MessageSchema over the default instance,
 * 4 a new instance, 5 a builder and 6 the default instance. Any other option throws
 * NullPointerException through throw null.
 */
package unnamed;

public final class ProtoRecord extends GeneratedBase {
   private static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
   private int bitField0;
   private int limit;
   private int count;
   private EmbeddedMessage context;

   static {
      GeneratedBase.registerDefault(ProtoRecord.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dispatch(int option, GeneratedBase arg0) {
      switch (option - 1) {
         case 0:
            return (byte)1;
         case 2:
            Object[] statesKeys = new Object[]{"", "", ProtoRefs.DEFAULT, "", ""};
            ProtoRecord defaultInstance = DEFAULT_INSTANCE;
            return new MessageSchema(defaultInstance, "", statesKeys);
         case 3:
            return new ProtoRecord();
         case 4:
            return new ProtoBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }
}
