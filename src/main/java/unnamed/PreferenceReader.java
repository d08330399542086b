/*
 * Callable that reads one SharedPreferences entry of a type chosen by an int and returns the
 * stored value or the given default. Type 0 reads a boolean, 1 an int, 2 a long, and any other
 * value a string.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PreferenceReader implements Callable {
   public final int type;
   public final SharedPreferences preferences;
   public final String key;
   public final Object defaultValue;

   public PreferenceReader(SharedPreferences preferences, String key, Object defaultValue, int type) {
      this.type = type;
      this.preferences = preferences;
      this.key = key;
      this.defaultValue = defaultValue;
   }

   @Override
   public final Object call() {
      switch(this.type) {
      case 0:
         // For types 0 to 2 the default is cast and unboxed, so a null or wrongly typed
         // defaultValue throws instead of being returned.
         return this.preferences.getBoolean(this.key, (Boolean)this.defaultValue);
      case 1:
         return this.preferences.getInt(this.key, (Integer)this.defaultValue);
      case 2:
         return this.preferences.getLong(this.key, (Long)this.defaultValue);
      default:
         return this.preferences.getString(this.key, (String)this.defaultValue);
      }
   }
}
