/*
 * Live view of the values in one of three backing stores, chosen by kind: 0 is a MultiValueStore
 * whose values are flattened, 1 is a jc0, and any other kind is an AbstractMap, with the map
 * constructor using 2. No copy is taken; clear, size and iteration go straight to the backing
 * store. Operations not specialised for a kind fall back to AbstractCollection, which works
 * through iterator() and size().
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class ViewCollection extends AbstractCollection {
   public final int kind;
   public final Object backing;

   /**
    * The backing must match the kind: 0 needs a MultiValueStore, 1 a jc0 and any other value an
    * AbstractMap, or the first access throws ClassCastException.
    */
   public ViewCollection(int kind, Serializable serializable) {
      this.kind = kind;
      this.backing = serializable;
   }

   public ViewCollection(AbstractMap map) {
      this.kind = 2;
      this.backing = map;
   }

   public final void clear() {
      switch(this.kind) {
      case 0:
         ((MultiValueStore)this.backing).clear();
         return;
      case 1:
         ((jc0)this.backing).clear();
         return;
      default:
         ((AbstractMap)this.backing).clear();
      }
   }

   public boolean contains(Object element) {
      switch(this.kind) {
      case 0:
         return ((MultiValueStore)this.backing).containsValue(element);
      case 2:
         return ((AbstractMap)this.backing).containsValue(element);
      default:
         // Kind 1 and any kind not listed scan the values through iterator().
         return super.contains(element);
      }
   }

   public boolean isEmpty() {
      switch(this.kind) {
      case 2:
         return ((AbstractMap)this.backing).isEmpty();
      default:
         // AbstractCollection.isEmpty tests size() == 0.
         return super.isEmpty();
      }
   }

   public final Iterator iterator() {
      switch(this.kind) {
      case 0:
         return new FlattenedMultiMapIterator((MultiValueStore)this.backing);
      case 1:
         jc0 compactMap = (jc0)this.backing;
         // When the compact map has a delegate Map its values iterator is used; otherwise a
         // MapIterator is built over the compact map with 2.
         Map delegate = compactMap.c();
         if(delegate != null) {
            return delegate.values().iterator();
         }

         return new MapIterator(compactMap, 2);
      default:
         return new EntryValueIterator(((AbstractMap)this.backing).entrySet().iterator());
      }
   }

   public boolean remove(Object element) {
      switch(this.kind) {
      case 2:
         AbstractMap map = (AbstractMap)this.backing;

         boolean removed;
         try {
            // AbstractCollection.remove deletes through the iterator; if that iterator rejects
            // removal, the entries are scanned and the key of the first entry whose value matches
            // is removed from the map.
            removed = super.remove(element);
            return removed;
         } catch (UnsupportedOperationException e) {
            Iterator iterator = map.entrySet().iterator();

            Map.Entry entry;
            do {
               if(!iterator.hasNext()) {
                  return false;
               }

               entry = (Map.Entry)iterator.next();
            } while(!ObjectChecks.equalsNullable(element, entry.getValue()));

            map.remove(entry.getKey());
            removed = true;
            return removed;
         }
      default:
         return super.remove(element);
      }
   }

   public boolean removeAll(Collection collection) {
      switch(this.kind) {
      case 2:
         AbstractMap map = (AbstractMap)this.backing;

         boolean changed;
         try {
            collection.getClass();
            // Same fallback in bulk: keys whose values are in the collection are gathered first,
            // then removed through keySet, so every duplicate goes, e.g. {a=1, b=1, c=2} minus [1]
            // leaves {c=2}.
            changed = super.removeAll(collection);
            return changed;
         } catch (UnsupportedOperationException e) {
            HashSet keys = new HashSet();
            Iterator iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               if(collection.contains(entry.getValue())) {
                  keys.add(entry.getKey());
               }
            }

            changed = map.keySet().removeAll(keys);
            return changed;
         }
      default:
         return super.removeAll(collection);
      }
   }

   public boolean retainAll(Collection collection) {
      switch(this.kind) {
      case 2:
         AbstractMap map = (AbstractMap)this.backing;

         boolean changed;
         try {
            collection.getClass();
            // The fallback keeps exactly the keys whose values appear in the collection;
            // keySet().retainAll reports whether any key was dropped.
            changed = super.retainAll(collection);
            return changed;
         } catch (UnsupportedOperationException e) {
            HashSet keys = new HashSet();
            Iterator iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               if(collection.contains(entry.getValue())) {
                  keys.add(entry.getKey());
               }
            }

            changed = map.keySet().retainAll(keys);
            return changed;
         }
      default:
         return super.retainAll(collection);
      }
   }

   public final int size() {
      switch(this.kind) {
      case 0:
         return ((MultiValueStore)this.backing).size;
      case 1:
         return ((jc0)this.backing).size();
      default:
         return ((AbstractMap)this.backing).size();
      }
   }
}
