/*
 * A StateProvider that also gives access to its SourceInfo.
 */
package unnamed;

public interface SourceHolder3 extends StateProvider {
    SourceInfo getSourceInfo();
}
