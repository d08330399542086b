/*
 * On dispose, releases the four resources of a shared ResourceSet in order, first to fourth.
 */
package unnamed;

public final class ResourceReleaser implements PlayerListener {
  public final ResourceSet resourceSet;

  public ResourceReleaser(ResourceSet resourceSet) {
    this.resourceSet = resourceSet;
  }

  @Override
  public final void onDispose(DisposeContext context) {
    this.resourceSet.first.release();
    this.resourceSet.second.release();
    this.resourceSet.third.release();
    this.resourceSet.fourth.release();
  }
}
