/*
 * Message class registered with lc5 under one shared default instance. i answers lc5's numbered
 * requests: code 1 returns 1, code 3 the ed5 description built from the default instance and the
 * field table, code 4 a new instance, code 5 an a95 for the default, and code 6 the default
 * instance itself.
 */
package unnamed;

public final class SettingsMessage2 extends lc5 {
   private static final SettingsMessage2 DEFAULT_INSTANCE = new SettingsMessage2();
   // Field names are resolved by name from the message info strings.
   private int zzb;
   private fa5 zzf;
   private qc5 zzd;
   private qc5 zze;

   static {
      lc5.g(SettingsMessage2.class, DEFAULT_INSTANCE);
   }

   /**
    * Both qc5 fields start as the shared dd5.k value rather than null.
    */
   public SettingsMessage2() {
      qc5 empty = dd5.k;
      this.zzd = empty;
      this.zze = empty;
   }

   @Override
   public final Object i(int method, lc5 other) {
      // Subtracting one maps codes 1 to 6 onto the cases. Code 2 and any unlisted code reach the
      // default branch.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] fields = {"", "", qa5.class, "", n85.class, ""};
            return new ed5(DEFAULT_INSTANCE, "", fields);
         case 3:
            return new SettingsMessage2();
         case 4:
            return new a95(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            // throw null raises a NullPointerException for unhandled codes.
            throw null;
      }
   }
}
