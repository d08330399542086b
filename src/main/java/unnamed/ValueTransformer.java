/*
 * Bundles thirty unrelated one-argument mappings into one function type, with kind, fixed at
 * construction, choosing the branch on every apply. Kinds 0 to 28 each have a case; any other
 * kind, negative included, falls to the default byte-to-hex formatting. Most branches call
 * getClass on the argument, so a null value throws NullPointerException before any cast. Several
 * branches return a constant or a new object once that check passes.
 */
package unnamed;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public final class ValueTransformer implements ah1 {
   public final int kind;

   public ValueTransformer(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object apply(Object value) {
      int kind = this.kind;
      tr4 unit = tr4.a;
      switch (kind) {
         case 0:
            // True for any candidate that is not an ExcludedCandidate.
            return !((Candidate)value instanceof ExcludedCandidate);
         case 1:
            StorageVolumeProbe volume = (StorageVolumeProbe)value;
            volume.getClass();
            return volume.volume;
         case 2:
            // Reads ConstantHolder.value and returns the unit value without touching the argument.
            int ignored = ConstantHolder.value;
            return unit;
         case 3:
            Long number = (Long)value;
            // Unboxing throws on null; otherwise the same Long comes back.
            number.longValue();
            return number;
         case 4:
            ((ContentDrawDelegate)((SubscriptionMarker)value)).drawContent2();
            return unit;
         case 5:
            value.getClass();
            // Returns a fixed placeholder whatever the input.
            return "?";
         case 6:
            value.getClass();
            return "?";
         case 7:
            value.getClass();
            return ((CacheStore)value).name();
         case 8:
            value.getClass();
            // Appends an asterisk: "abc" becomes "abc*".
            return ((String)value).concat("*");
         case 9:
            value.getClass();
            // A fixed SQL LIKE clause that declares the backslash as its escape character; the
            // input only goes through the null check.
            return "normalized_name LIKE ? ESCAPE '\\'";
         case 10:
            value.getClass();
            // Negation of vc4.isBlank on the string.
            return !vc4.isBlank((String)value);
         case 11:
            value.getClass();
            return "?";
         case 12:
            value.getClass();
            return ((PeerRecord)value).getPeerId();
         case 13:
            value.getClass();
            return ((PeerRecord)value).getPeerId();
         case 14:
            value.getClass();
            return ((PeerRecord)value).getPeerId();
         case 15:
            value.getClass();
            // Each call builds a new lock, so no two results share one.
            return new ReentrantLock();
         case 16: {
            value.getClass();
            String text = (String)value;
            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps lowercasing free of locale rules such as the Turkish dotless i.
            text = text.toLowerCase(locale);
            text.getClass();
            return text;
         }
         case 17: {
            value.getClass();
            String text = (String)value;
            // matches() requires the whole string to be 64 lowercase hex digits: 64 'a' passes, 63
            // fail, and uppercase A to F is rejected. The pattern is compiled again on each call.
            Pattern pattern = Pattern.compile("[a-f0-9]{64}");
            pattern.getClass();
            return pattern.matcher(text).matches();
         }
         case 18: {
            value.getClass();
            String text = (String)value;
            Locale locale = Locale.ROOT;
            text = text.toLowerCase(locale);
            text.getClass();
            return text;
         }
         case 19: {
            value.getClass();
            String text = (String)value;
            Pattern pattern = Pattern.compile("[a-f0-9]{64}");
            pattern.getClass();
            return pattern.matcher(text).matches();
         }
         case 20:
            value.getClass();
            // A fresh thread-safe set backed by a ConcurrentHashMap on each call.
            return ConcurrentHashMap.newKeySet();
         case 21: {
            value.getClass();
            String text = (String)value;
            Locale locale = Locale.ROOT;
            text = text.toLowerCase(locale);
            text.getClass();
            return text;
         }
         case 22: {
            value.getClass();
            String text = (String)value;
            Pattern pattern = Pattern.compile("[a-f0-9]{64}");
            pattern.getClass();
            return pattern.matcher(text).matches();
         }
         case 23:
            value.getClass();
            return ((MeshNeighbor)value).getPeerId();
         case 24:
            value.getClass();
            // The map entry's key, cast to String.
            return (String)((Map.Entry)value).getKey();
         case 25: {
            value.getClass();
            String text = (String)value;
            Locale locale = Locale.ROOT;
            text = text.toLowerCase(locale);
            text.getClass();
            return text;
         }
         case 26: {
            value.getClass();
            String text = (String)value;
            Pattern pattern = Pattern.compile("[a-f0-9]{64}");
            pattern.getClass();
            return pattern.matcher(text).matches();
         }
         case 27:
            value.getClass();
            return (String)((Map.Entry)value).getKey();
         case 28:
            value.getClass();
            // A new PeerRate with every argument zero.
            return new PeerRate(0L, 0L, 0L, 0, 0L, 0L);
         default: {
            // Two-digit lowercase hex of an unsigned byte.
            int unsignedByte = (Byte)value & 255;
            Ext.checkRadix(16);
            String hex = Integer.toString(unsignedByte, 16);
            hex.getClass();
            return vc4.padStart(2, hex);
         }
      }
   }
}
