/*
 * A two-argument coroutine block that loads resources. With loadAll set, it returns the loader's
 * full result. Otherwise it takes the current spec and the holder's spec, drops the nulls, and
 * maps each spec's key to its loaded value in insertion order. invoke binds a fresh copy to the
 * continuation and runs it at once.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ResourceMapLoader extends SuspendBlock implements ComposeLambda {
   public final boolean loadAll;
   public final Context context;
   public final MutableState specState;
   public final MutableState holderState;

   public ResourceMapLoader(boolean loadAll, Context context, MutableState specState, MutableState holderState, Resumable continuation) {
      super(2, continuation);
      this.loadAll = loadAll;
      this.context = context;
      this.specState = specState;
      this.holderState = holderState;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      TaskScope scope = (TaskScope)first;
      // Each call creates a new instance through create, so separate runs do not share a
      // continuation.
      return ((ResourceMapLoader)this.create((Resumable)second, scope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Resumable create(Resumable continuation, Object value) {
      MutableState specState = this.specState;
      MutableState holderState = this.holderState;
      // The value argument is ignored; only the captured fields and the new continuation are
      // carried over.
      return new ResourceMapLoader(this.loadAll, this.context, specState, holderState, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Fails fast by throwing if the resumed result is a failure, before any loading starts.
      DimensionUtils.throwIfFailure(result);
      boolean loadAll = this.loadAll;
      Context context = this.context;
      if (loadAll) {
         return ResourceLoader.INSTANCE.loadAll(context);
      }

      int revision = SpecRegistry.REVISION;
      ResourceSpec spec = (ResourceSpec)this.specState.getValue();
      SpecHolder holder = (SpecHolder)this.holderState.getValue();
      // Null entries are dropped. With no holder the list holds only the spec; if both are null it
      // is empty, and an empty map is returned.
      ArrayList specs = ArrayHelpers.nonNullList(new ResourceSpec[]{spec, holder != null ? holder.getSpec() : null});
      int capacity = MapCapacity.forSize(CollectionUtils2.sizeOrDefault(specs, 10));
      // The initial capacity is never below 16.
      int initialCapacity = capacity < 16 ? 16 : capacity;
      Map map = new LinkedHashMap<>(initialCapacity);
      int size = specs.size();
      int index = 0;
      while (index < size) {
         Object item = specs.get(index);
         index++;
         ResourceSpec entry = (ResourceSpec)item;
         ResourceLoader loader = ResourceLoader.INSTANCE;
         // If both specs share a key, the holder's value replaces the first one. The LinkedHashMap
         // keeps the key in its first insertion position.
         map.put(ResourceLoader.keyOf(entry), loader.load(context, entry));
      }

      return map;
   }
}
