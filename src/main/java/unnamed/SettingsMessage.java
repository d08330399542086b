/*
 * Message with two string fields and a bit field, registered with lc5 through a default instance
 * built at class load. newBuilder() gets an o85 from that default, and setName stores a name while
 * setting bit 1.
 */
package unnamed;

public final class SettingsMessage extends lc5 {

   private static final SettingsMessage DEFAULT_INSTANCE;
   private int bitField;
   private String name;
   private String value;


   static {
      SettingsMessage instance = new SettingsMessage();
      DEFAULT_INSTANCE = instance;
      lc5.g(SettingsMessage.class, instance);
   }

   public SettingsMessage() {
      this.name = "";
      this.value = "";
   }

   public static o85 newBuilder() {
      // d() is called on the shared default, so every builder starts from that registered
      // instance.
      return (o85)DEFAULT_INSTANCE.d();
   }

   @Override
   public final Object i(int method, lc5 other) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
      default:
         throw null;
      case 2:
         Object[] fields = new Object[]{"", "", ""};
         return new ed5(DEFAULT_INSTANCE, "", fields);
      case 3:
         return new SettingsMessage();
      case 4:
         return new o85(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }

   public final void setName(String name) {
      // getClass() throws NullPointerException for a null name before the bit is set, so bitField
      // never marks a name that was not stored.
      name.getClass();
      this.bitField |= 1;
      this.name = name;
   }
}
