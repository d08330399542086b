package unnamed;

/** The last search of a source mode: its query and which of live, films and series it covered. */
public final class SearchState {
    public final String query;
    public final boolean firstCategory;
    public final boolean secondCategory;
    public final boolean thirdCategory;

    public SearchState(String query, boolean firstCategory, boolean secondCategory, boolean thirdCategory) {
        this.query = query;
        this.firstCategory = firstCategory;
        this.secondCategory = secondCategory;
        this.thirdCategory = thirdCategory;
    }
}
