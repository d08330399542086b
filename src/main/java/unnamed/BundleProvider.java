/*
 * Builds a Bundle from the owner object, with the layout picked by kind. Kind 0 saves a registry's
 * codes, keys, launched keys and a copy of its pending-result Bundle. Any other kind saves each
 * string-to-list entry of the owner's map as a parcelable array list.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BundleProvider implements vo3 {

   public final int kind;
   public final Object owner;


   public BundleProvider(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Bundle a() {
      int selector = this.kind;
      Object target = this.owner;
      Bundle bundle;
      switch(selector) {
      case 0:
         w90 activity = (w90)target;
         bundle = new Bundle();
         u90 registry = activity.n;
         registry.getClass();
         LinkedHashMap keyToCode = registry.b;
         // values() and keySet() of one LinkedHashMap iterate in the same order, so the i-th code
         // saved here belongs to the i-th key saved on the next line.
         bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(keyToCode.values()));
         bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList((Collection)keyToCode.keySet()));
         bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(registry.d));
         bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(registry.g));
         break;
      default:
         Map values = ((mo3)target).e();
         bundle = new Bundle();

         for(Map.Entry entry : (Set<Map.Entry>)values.entrySet()) {
            String key = (String)entry.getKey();
            List list = (List)entry.getValue();
            // An existing ArrayList is stored as is, and other List types are copied, because
            // putParcelableArrayList accepts only an ArrayList.
            if (list instanceof ArrayList) {
               bundle.putParcelableArrayList(key, (ArrayList)list);
            } else {
               bundle.putParcelableArrayList(key, new ArrayList(list));
            }
         }
      }

      return bundle;
   }
}
