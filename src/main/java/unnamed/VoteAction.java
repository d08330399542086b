package unnamed;

/**
 * caseIndex selects the action applied to the callback, and compact is the flag every case uses.
 */
public final class VoteAction implements Function1 {
    public final int caseIndex;
    public final boolean compact;

    public VoteAction(int caseIndex, boolean compact) {
        this.caseIndex = caseIndex;
        this.compact = compact;
    }

    @Override
    public final Object apply(Object value) {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        boolean compact = this.compact;
        ResultCallback callback = (ResultCallback) value;
        switch (caseIndex) {
            case 0:
                {
                    callback.getClass();
                    // true applies the "like" label, false the "dislike" label.
                    PrefKeys.applyLabel(AppLocale.translate(compact ? "football_vote_like" : "football_vote_dislike"),
                            callback);
                    return unit;
                }
            case 1:
                {
                    callback.getClass();
                    // Stores compact under TOGGLE_KEY. Every caseIndex other than 0 behaves the
                    // same way.
                    PropertyRef[] properties = PrefKeys.PROPERTIES;
                    BooleanKey key = PrefDefs.TOGGLE_KEY;
                    PropertyRef property = PrefKeys.PROPERTIES[22];
                    callback.put(key, compact);
                    return unit;
                }
            default:
                {
                    callback.getClass();
                    PropertyRef[] properties = PrefKeys.PROPERTIES;
                    BooleanKey key = PrefDefs.TOGGLE_KEY;
                    PropertyRef property = PrefKeys.PROPERTIES[22];
                    callback.put(key, compact);
                    return unit;
                }
        }
    }
}
