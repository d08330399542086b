/*
 * Identifies a Cast session request by device, extras Bundle and a request id drawn per instance,
 * with device and extras copied from a SessionKeyBuilder. Equality checks the device, then the
 * extras entry by entry, then the request id.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public final class CastSessionKey implements ClientOptions {
   public final CastDevice castDevice;
   public final Bundle extras;
   public final String requestId;
   public final SessionCallbacks session;

   public CastSessionKey(SessionKeyBuilder builder) {
      this.castDevice = (CastDevice)builder.device;
      this.session = (SessionCallbacks)builder.session;
      this.extras = (Bundle)builder.extras;
      // A fresh UUID per construction, so two keys built from identical builders still compare
      // unequal in practice.
      this.requestId = UUID.randomUUID().toString();
   }

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof CastSessionKey)) {
         return false;
      } else {
         CastSessionKey key = (CastSessionKey)other;
         if(Objects2.equal(this.castDevice, key.castDevice)) {
            Bundle ownExtras = this.extras;
            Bundle otherExtras = key.extras;
            // With both extras present, equal sizes plus containsAll mean the key sets are
            // identical; then every key's two values must satisfy Objects2.equal.
            if(ownExtras != null && otherExtras != null) {
               if(ownExtras.size() != otherExtras.size()) {
                  return false;
               }

               Set<String> keys = ownExtras.keySet();
               if(!keys.containsAll(otherExtras.keySet())) {
                  return false;
               }

               Iterator<String> iterator = keys.iterator();
               while(iterator.hasNext()) {
                  String name = iterator.next();
                  if(!Objects2.equal(ownExtras.get(name), otherExtras.get(name))) {
                     return false;
                  }
               }
            } else if(ownExtras != otherExtras) {
               return false;
            }

            return Objects2.equal(this.requestId, key.requestId);
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.castDevice, this.extras, Integer.valueOf(0), this.requestId});
   }
}
