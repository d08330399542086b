package unnamed;

import java.util.Set;

/**
 * Operation that records the metadata's pending set for the scope read from the context.
 */
public final class IndexSetUpdater extends AbstractExecutionNode {
  public static final IndexSetUpdater DEFAULT = new IndexSetUpdater(0, 1, 1);

  @Override
  public final void execute(StageContext stageContext, StageInput input, StageOutput output, StageMetadata metadata, ItemProvider itemProvider) {
    // Object slot 0 of the context is the scope the set is stored under.
    ScopeHandle stateScope = (ScopeHandle) stageContext.getObject(0);
    Set set = metadata.pendingSet;
    // Without a pending set, nothing is recorded.
    if (set == null) {
      return;
    }

    SetWrapper wrapper = new SetWrapper(set);
    ScopeMap cache = metadata.scopeMap;
    // The scope map is created lazily on first use and kept on the metadata.
    if (cache == null) {
      long[] noHashCodes = MapDefaults.emptyGroup;
      cache = new ScopeMap();
      metadata.scopeMap = cache;
    }
    
    cache.put(stateScope, wrapper);
    metadata.changes.add(new Tagged(wrapper, -1));
  }

  public IndexSetUpdater(int inCount, int outCount, int stateCount) {
    super(inCount, outCount, stateCount);
  }
}
