/*
 * Adds no behaviour: passes the config and entries unchanged to LoaderBase.
 */
package unnamed;

public final class GroupLoader extends LoaderBase {
    public GroupLoader(LoaderConfig loaderConfig, LoaderEntry[] loaderEntryArr) {
        super(loaderConfig, loaderEntryArr);
    }
}
