/*
 * Message type with three int fields and a bit field; a shared default instance is built and
 * registered with lc5 when the class loads.
 */
package unnamed;

public final class IntFieldsMessage extends lc5 {

   private static final IntFieldsMessage DEFAULT_INSTANCE;
   private int bitField;
   private int firstValue;
   private int secondValue;
   private int thirdValue;


   static {
      IntFieldsMessage instance = new IntFieldsMessage();
      DEFAULT_INSTANCE = instance;
      lc5.g(IntFieldsMessage.class, instance);
   }

   public IntFieldsMessage() {
   }

   @Override
   public final Object i(int method, lc5 other) {
      // method is counted from 1: 1 returns byte 1, 3 an ed5 over the default instance, 4 a new
      // instance, 5 an a95 over the default, and 6 the default itself.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
      default:
         throw null;
      case 2:
         Object[] fields = new Object[]{"", "", "", ""};
         return new ed5(DEFAULT_INSTANCE, "", fields);
      case 3:
         return new IntFieldsMessage();
      case 4:
         return new a95(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }
}
