/*
 * Declares indexed item and value access, index lookup by key, and writes that take a Composer and
 * flags.
 */
package unnamed;

public interface SparseSlotStore {
   int getSize();

   Object getItem(int index);

   void write(int index, Object key, Composer composer, int flags);

   int indexOf(Object key);

   Object getValue(int index);
}
