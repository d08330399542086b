/*
 * Length source with no known length: length is -1, skip moves nothing, and the maximum size is
 * fixed.
 */
package unnamed;

public final class UnboundedLengthSource extends LengthSourceBase implements LengthSource {

  @Override
  public long length() {
    return -1L;
  }

  @Override
  public long skip(long n) {
    return 0L;
  }

  @Override
  public int getMaxSize() {
    return -2147483647;
  }

  public UnboundedLengthSource(long initialMaxCount) {
    super(initialMaxCount);
  }
}
